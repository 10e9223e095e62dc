/*
 * Shared base for pooled bullets: each one attaches itself, disabled, to a scene, and only bullets
 * built in a GameScene run collision each frame. For such bullets update scrolls them with the
 * viewport. A piercing bullet then tests the hero side, and any other bullet tests enemy groups,
 * then active piercing bullets, then boss guns. Each test compares boxes and, on the first
 * overlap, applies damage, plays the hit sound and calls destroy, so a bullet lands at most one
 * hit. isAlive destroys bullets that leave the screen band.
 */
package unnamed;

import java.util.Vector;

public abstract class Bullet extends Sprite
{
    /**
     * Chooses which side update tests against and the z set by setPiercing;
     * BulletManager.addBullet only keeps piercing bullets.
     */
    protected boolean piercing; 
    protected FormationActor target;
    protected GameScene stage;
    protected Container world;
    protected String name;
    protected String hitSound;
    /**
     * Remaining strength; other bullets subtract their damage from it through setPower.
     */
    protected float power;
    protected float damage;
    protected float velX;
    protected float velY;
    protected int groupId = -1;
    protected int angle;
    /**
     * True only when constructed with a GameScene; update and isAlive rely on it, and stage stays
     * null otherwise.
     */
    protected boolean fromPlayer = false;

    /**
     * Frames to wait before moving; BlastBullet counts it down to zero.
     */
    public int delay;
    /**
     * Read by subclasses; BlastBullet uses it as its current speed.
     */
    public float lifetime;
    
    public Bullet(Container scene)
    {
        world = scene;
        if(world instanceof GameScene)
        {
            stage = GameController.getInstance().getStage();
            fromPlayer = true;
        }
        
        // Added to the scene and then disabled at once, so a newly created bullet stays inert
        // until something enables it.
        world.addChild(this);
        disable();
    }
    
    /**
     * Tests this bullet's first box of set 1 against the target's first box of set 0; a disabled
     * target or one with no box never counts. On overlap the target takes damage, the hit sound
     * plays at the bullet's position and the bullet is destroyed.
     */
    private boolean checkHitTarget(FormationActor hero)
    {
        boolean hit = false;
        float targetX, targetY;
        float heroX, heroY;
        
        short[] bulletBox = getCoordinates(1, 0);
        short[] heroBox = hero.getCoordinates(0, 0);
        if(heroBox == null)
            return false;
        
        if(!hero.isEnabled())
            return false;
        
        // Each box is {x offset, y offset, width, height} relative to its sprite's position.
        targetX = hero.getX() + heroBox[0];
        targetY = hero.getY() + heroBox[1];
        float w = heroBox[2];
        float h = heroBox[3];
        
        heroX = getX() + bulletBox[0];
        heroY = getY() + bulletBox[1];
        float w2 = bulletBox[2];
        float h2 = bulletBox[3];
        
        if(Collision.intersectsRects(targetX, targetY, w, h, heroX, heroY, w2, h2))
        {
            hero.takeDamage(damage);
            hit = true;
            if(hitSound != null)
                stage.playSceneEffect(hitSound, getX(), getY(), false);
            destroy();
        }
        
        return hit;
    }
    
    /**
     * Scans every living enemy and each of its getSlotValue(0) boxes, returning true at the first
     * overlap after damaging that enemy and destroying this bullet; enemies after it are not
     * tested.
     */
    private boolean checkHitGroup(EnemyManager manager, short[] bulletBox)
    {
        boolean hit = false;
        
        float targetX, heroX;
        float targetY, heroY;
        float w, w2;
        float h, h2;
        
        Vector targets = manager.getEnemies();
        
        Enemy target;
        
        for(int i = 0; i < targets.size(); i++)
        {
            target = (Enemy)targets.get(i);
            
            if(target.isDead())
                continue;
            
            int boxCount = target.getSlotValue(0);
            short[] targetBox;
            
            for(int j = 0; j < boxCount; j++)
            {
                targetBox = target.getCoordinates(0, j);
                if(targetBox == null)
                    continue;

                targetX = target.getX() + targetBox[0];
                targetY = target.getY() + targetBox[1];
                w = targetBox[2];
                h = targetBox[3];

                heroX = getX() + bulletBox[0];
                heroY = getY() + bulletBox[1];
                w2 = bulletBox[2];
                h2 = bulletBox[3];

                if(Collision.intersectsRects(targetX, targetY, w, h, heroX, heroY, w2, h2))
                {
                    target.takeDamage(damage);
                    hit = true;
                    if(hitSound != null)
                        stage.playSceneEffect(hitSound, getX(), getY(), false);
                    destroy();
                    return hit;
                }
            }
        }
        
        return hit;
    }
    
    /**
     * Tests against the piercing bullets kept by BulletManager, using one box of each. A hit
     * lowers that bullet's power by this bullet's damage, and setPower destroys it once power
     * drops below zero.
     */
    private boolean checkHitOthers(EnemyManager manager, short[] bulletBox)
    {
        boolean hit = false;
        
        float targetX, heroX;
        float targetY, heroY;
        float w, w2;
        float h, h2;
        
        BulletManager bulletManager = BulletManager.getInstance();
        Vector targets = bulletManager.getActiveBullets();
        
        Bullet target;
        short[] targetBox;

        for (int i = 0; i < targets.size(); i++)
        {
            target = (Bullet) targets.get(i);

            targetBox = target.getCoordinates(0, 0);
            if(targetBox == null)
                continue;

            targetX = target.getX() + targetBox[0];
            targetY = target.getY() + targetBox[1];
            w = targetBox[2];
            h = targetBox[3];

            heroX = getX() + bulletBox[0];
            heroY = getY() + bulletBox[1];
            w2 = bulletBox[2];
            h2 = bulletBox[3];

            if(Collision.intersectsRects(targetX, targetY, w, h, heroX, heroY, w2, h2))
            {                
                target.setPower(target.getPower() - damage);
                hit = true;
                if (hitSound != null)
                    stage.playSceneEffect(hitSound, getX(), getY(), true);
                destroy();
                return hit;
            }
        }
        return hit;     
    }
    
    /**
     * Only guns that can fire are tested, and a hit goes to the gun's takeDamage(damage).
     */
    private boolean checkHitEnemies(EnemyManager manager, short[] bulletBox)
    {
        boolean hit = false;
        
        float targetX, heroX; 
        float targetY, heroY;
        float w, w2;
        float h, h2;
        
        Vector targets = manager.getExtras();
        
        BossGun target;
        int boxCount;
        short[] targetBox;
        
        for(int i = 0; i < targets.size(); i++)
        {
            target = (BossGun)targets.get(i);
            if(!target.canFire())
                continue;

            // A gun whose getSlotValue(0) is zero has no boxes and can never be hit.
            boxCount = target.getSlotValue(0);

            for (int j = 0; j < boxCount; j++)
            {
                targetBox = target.getCoordinates(0, j);
                if(targetBox == null)
                    continue;
                
                targetX = target.getX() + targetBox[0];
                targetY = target.getY() + targetBox[1];
                w = targetBox[2];
                h = targetBox[3];

                heroX = getX() + bulletBox[0];
                heroY = getY() + bulletBox[1];
                w2 = bulletBox[2];
                h2 = bulletBox[3];

                if (Collision.intersectsRects(targetX, targetY, w, h, heroX, heroY, w2, h2))
                {
                    target.takeDamage(damage);
                    hit = true;
                    if (hitSound != null)
                        stage.playSceneEffect(hitSound, getX(), getY(), false);
                    destroy();
                    return hit;
                }
            }
        }
        return hit;
    }
    
    private void checkHitHero()
    {
        // A bullet with no box in set 1 cannot hit anything.
        short[] bulletBox = getCoordinates(1, 0);
        
        if(bulletBox == null)
            return;
        
        Hero hero = stage.getHero();
        
        // Nothing is tested while the hero is not flying, so the bullet keeps going.
        if(hero.isFlying()) 
        {
            // Shields come first, so a hit on the friend shield or any enabled orb absorbs the
            // bullet before the hero's own boxes are checked.
            FadeEffect shield = stage.getFriendShield();
            
            if(shield != null && shield.isEnabled())
                if(checkHitTarget(shield))
                    return;
            
            OrbitRing ring = stage.getShieldRing();
            
            if(ring != null && ring.isEnabled())
            {
                Orb[] orbs = ring.getOrbs();
                
                for(int i = 0; i < orbs.length; i++)
                    if(orbs[i].isEnabled())
                        if(checkHitTarget(orbs[i]))
                            return;
            }
            
            float targetX = 0;
            float heroX = 0;
            float targetY = 0;
            float heroY = 0;
            float w = 0;
            float h = 0;
            float w2 = 0;
            float h2 = 0;

            short[] heroBox;
            short boxCount;
            
            heroBox = null;
            
            // Each of the hero's set 0 boxes is tried; the first overlap damages the hero and
            // destroys the bullet.
            boxCount = hero.getSlotValue(0);

            for (int i = 0; i < boxCount; i++)
            {
                heroBox = hero.getCoordinates(0, i);
                if(heroBox == null)
                    continue;
                
                targetX = hero.getX() + heroBox[0];
                targetY = hero.getY() + heroBox[1];
                w = heroBox[2];
                h = heroBox[3];

                heroX = this.getX() + bulletBox[0];
                heroY = this.getY() + bulletBox[1];
                w2 = bulletBox[2];
                h2 = bulletBox[3];

                if (Collision.intersectsRects(targetX, targetY, w, h, heroX, heroY, w2, h2))
                {
                    hero.takeDamage(damage);
                    if (hitSound != null)
                        stage.playSceneEffect(hitSound, getX(), getY(), false);
                    
                    destroy();
                    return;
                }
            }
        }
    }
    
    /**
     * Runs the enemy-side tests in a fixed order and stops at the first hit, because that hit
     * already destroyed the bullet and a further test could damage or destroy again.
     */
    private void checkHits()
    {
        EnemyManager manager;
        boolean gotHit = false;
        
        short[] bulletBox = getCoordinates(1, 0);
        
        if(bulletBox == null)
            return;
        
        manager = EnemyManager.getInstance(); 

        gotHit = checkHitGroup(manager, bulletBox);
        
        if(gotHit)
            return;
        
        gotHit = checkHitOthers(manager, bulletBox);
        
        if(gotHit)
            return;
        
        checkHitEnemies(manager, bulletBox);
    }
    
    public void update()
    {
        // Bullets not built in a GameScene do nothing here, and stage is only set for the others.
        if(fromPlayer)
        {
            //Scroll up
            if (stage.getViewport().getY() > 0)
                this.setY(getY() - stage.getScrollOffset());
            
            // Piercing bullets look for the hero side; all others look for enemies.
            if (piercing)
                checkHitHero();
            else
                checkHits();
        }
    }
    
    /**
     * Destroys the bullet only when power goes below zero: power 5 hit for 5 is left at 0 and
     * survives, and a further hit destroys it.
     */
    public void setPower(float p)
    {
        power = p;
        if(power < 0)
            destroy();
    }
    
    public void setVelocity(float velX, float velY)
    {
        this.velX = velX;
        this.velY = velY;
    }
    
    public void setGroupId(int id)
    {
        groupId = id;
    }
    
    /**
     * The sprite must be a FormationActor or the cast throws; the target is also told this bullet
     * controls it.
     */
    public void setTarget(Sprite targeted)
    {
        target = (FormationActor)targeted;
        target.setController(this);
    }
    
    public abstract void lookupData(String name);
    
    /**
     * Piercing bullets get z 12, others z 5.
     */
    public void setPiercing(boolean piercing)
    {
        this.piercing = piercing;
        if(piercing)
            setZ(12);
        else
            setZ(5);
    }
    
    public void setX(float x)
    {
        super.setX(x);
    }
    
    public void setY(float y)
    {
        super.setY(y);
    }
    
    public void setDepth(float depth)
    {
        super.setDepth(depth);    
    }
    
    public abstract void destroy();
    
    public boolean isPiercing()
    {
        return piercing;
    }
    
    public float getPower()
    {
        return power;
    }
    
    /**
     * Disabled bullets return false. An enabled bullet whose 32 by 32 box at its position no
     * longer meets the band is destroyed and returns false; the band starts at x -32, is 64 wider
     * than the screen and spans the full screen height. Player-scene bullets are measured relative
     * to the viewport's y. With a 480-wide screen the band spans x -32 to 512.
     */
    public boolean isAlive()
    {
        float bulletX, bulletY;
        
        //Remove when out of bounds
        if(!isEnabled())
            return false;
        
        if(this.fromPlayer)
        {
            bulletX = getX();
            bulletY = getY() - stage.getViewport().getY();
        }
        else
        {
            bulletX = getX();
            bulletY = getY();
        }
        
        if(!Collision.intersectsRects(-32, 0, GameEngine.getInstance().getWidth() + 64, GameEngine.getInstance().getHeight(), bulletX, bulletY, 32, 32))
        {
            destroy();
            return false;
        }
        
        return true;
    }
}
