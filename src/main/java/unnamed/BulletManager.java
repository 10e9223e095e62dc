/*
 * Holds the six bullet pools and the list of active piercing bullets that other bullets collide
 * with. getInstance hands out one of two lazily created singletons, chosen by
 * GameConfig.initialized, so pools made by initTypes on one are not seen through the other.
 */
package unnamed;

import java.util.Vector;

public class BulletManager
{
    private static BulletManager instance;
    private static BulletManager threadInstance;
    private BulletPool type1;
    private BulletPool type2;
    private BulletPool type3;
    private BulletPool type4;
    private BulletPool type5;
    private BulletPool type6;
    private Vector activeBullets = new Vector(100);

    private BulletManager()
    {}

    public static BulletManager getInstance()
    {
        BulletManager toReturn;
        // Once GameConfig is initialized, callers get a second instance, separate from the one
        // used before.
        if (GameConfig.initialized)
        {
            if (threadInstance == null)
                threadInstance = new BulletManager();
            toReturn = threadInstance;
        }
        else
        {
            if (instance == null)
                instance = new BulletManager();
            toReturn = instance;
        }
        return toReturn;
    }
    
    /**
     * Types 1 to 6 map to their pools; any other number, or any type asked for before initTypes,
     * yields null.
     */
    public BulletPool getType(int type)
    {
        BulletPool pool = null;
        
        switch (type)
        {
            case 1:
                pool = type1;
                break;
            case 2:
                pool = type2;
                break;
            case 3:
                pool = type3;
                break;
            case 4:
                pool = type4;
                break;
            case 5:
                pool = type5;
                break;
            case 6:
                pool = type6;
                break;
        }
        
        return pool;
    }
    
    public void addBullet(Bullet bullet)
    {
        // Only piercing bullets are tracked, and each one at most once.
        if(bullet.piercing && !activeBullets.contains(bullet))
            activeBullets.add(bullet);
    }
    
    /**
     * Calling again replaces every pool with a freshly filled one; type 2 is the largest at 600.
     */
    public void initTypes(Container scene)
    {
        type1 = new BulletPool(scene, 1, 100);
        type2 = new BulletPool(scene, 2, 600);
        type3 = new BulletPool(scene, 3, 100);
        type4 = new BulletPool(scene, 4, 100);
        type5 = new BulletPool(scene, 5, 10);
        type6 = new BulletPool(scene, 6, 10);
    }
    
    public Vector getActiveBullets()
    {
        return activeBullets;
    }
    
    public void removeBullet(Bullet bullet)
    {
        activeBullets.remove(bullet);
    }
}
