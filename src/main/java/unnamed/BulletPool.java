/*
 * An object pool that fills itself with a fixed number of bullets of one type when constructed and
 * makes new ones of that type on demand.
 */
package unnamed;

public class BulletPool extends ObjectPool
{
    protected Container world;
    private int typeId;
    private int poolSize;

    public BulletPool(Container scene, int type, int size)
    {
        world = scene;
        typeId = type;
        poolSize = size;
        fill(poolSize);
    }

    /**
     * Types 1 to 6 each map to one bullet class; any other type logs an error and returns null.
     */
    public Bullet create()
    {
        Bullet bullet = null;
        
        switch(typeId)
        {
            case 1:
                bullet = new BlastBullet(world);
                break;
            case 2:
                bullet = new CannonBullet(world);
                break;
            case 3:
                bullet = new Missile(world);
                break;
            case 4:
                bullet = new Rocket(world);
                break;
            case 5:
                bullet = new HeroLaser(world);
                break;
            case 6:
                bullet = new EnemyLaser(world);
                break;
            default:
                DebugLog.logError("Don't have this bullet type:" + typeId);
                break;
        }
        
        return bullet;
    }
}
