/*
 * A slowing bullet: once its start delay runs out, it moves each frame by an offset that
 * NegatedTrig computes from depth and lifetime. It then lowers lifetime by decay, and when
 * lifetime reaches zero it starts its emitter and returns itself to the type 1 pool. lookupData
 * must run before the bullet flies, because it loads the definition, acquires the emitter and
 * picks the bullet pool handed to that emitter.
 */
package unnamed;

public class BlastBullet extends Bullet
{
    /**
     * Acquired from EmitterPool in lookupData and started only by explode.
     */
    private BaseEmitter sprite;
    private BulletPool pool;
    private BlastBulletDef config;
    public int typeId;
    public String formationId;
    public float decay;
    
    public BlastBullet(Container scene)
    {
        super(scene);
    }
    
    public void update()
    {
        super.update();
        animator.update();
                
        if(delay == 0)
        {
            setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, lifetime));
            setY(getY() + NegatedTrig.negatedVerticalComponent(depth, lifetime));
            
            // lifetime starts at the definition's speed, so with speed 6 and decay 0.5 the bullet
            // moves twelve frames, the last one with 0.5, and then explodes.
            lifetime -= decay;
            if(lifetime <= 0)
            {
                // Clamped so an overshooting decay never leaves a negative value behind.
                lifetime = 0;
                explode();
            }
        }
        else
        {
            --delay;
        }
    }
    
    public void render(Graphics g)
    {
        animator.draw(g, 0, 0, -depth);
    }
    
    public void lookupData(String name)
    {
        config = (BlastBulletDef)GameConfig.getInstance().getBullet(name);
        
        lifetime = config.getSpeed();
        damage = config.getAttack();
        decay = config.getAcceleration();
        
        formationId = config.getFormationId();
        int type = GameConfig.getInstance().getFormationType(formationId);
        ObjectPool emitterPool = EmitterPool.getInstance().getPool(type);
        sprite = (BaseEmitter)emitterPool.acquire();
        sprite.load(formationId);
        String id = GameConfig.getInstance().getBulletId(formationId);
        int bulletType = GameConfig.getInstance().getBulletType(id);
        pool = BulletManager.getInstance().getType(bulletType);
        // typeId takes the emitter's getShotsLeft value, not a bullet type.
        typeId = sprite.getShotsLeft();
        name = config.getAnimationId();
        hitSound = config.getEffectOverId();
        load(name);
        playMoveAction();
    }
    
    public void playMoveAction()
    {
        String action = config.getActionIdMove();
        int index;
        index = this.findSlot(action);
        angle = index;
        setFrame(index, -1);
    }

    /**
     * Always released to type 1's pool, the one that creates BlastBullet.
     */
    public void destroy()
    {
        disable();
        BulletPool bulletPool = BulletManager.getInstance().getType(1);
        bulletPool.release(this);
    }

    /**
     * The emitter must start and fire before destroy() resets this bullet, because it takes its
     * position from this bullet and recycles itself once its parent is disabled.
     */
    public void explode()
    {
        sprite.start(pool, true, this, 0.0f, 0.0f);
        sprite.update();
        destroy();
    }
}
