/*
 * Builds boss parts from element type names through a single lazily created instance. createView
 * looks up the type's configured id and builds the matching BossGun subclass. It then hands the
 * part the boss stored by setBoss and calls setTag, which loads the part's data and emitters. So
 * setBoss must be called before parts are created.
 */
package unnamed;

/**
 * 小单例
 * 
 */
public class BossPartFactory extends ViewFactory {
    /** BossPartFactory */
    private static BossPartFactory instance;
    /** Boss */
    private Boss boss;

    /** 构造器 */
    private BossPartFactory() {
    }

    /**
     * 获得BossPartFactory
     * 
     * @return BossPartFactory
     */
    public static BossPartFactory getInstance() {
        if (instance == null) {
            instance = new BossPartFactory();
        }
        return instance;
    }

    /**
     * 创建Boss元素
     */
    @Override
    public ElementView createView(Element e, String type) {
        BossGun bs = null;
        if (type != null) {
            // The type name is looked up in the game config, and the resulting id chooses the
            // subclass. An id with no matching branch leaves bs null.
            String id = GameConfig.getInstance().getElementType(type);
            if (id != null) {
                if ("boss_body_element".equals(id)) { // 普通类型
                    bs = new BossBodyElement(e);
                } else if ("transformers".equals(id)) { // 变形类型
                    bs = new TransformGun(e);
                } else if ("machine".equals(id)) {
                    bs = new MachineGun(e);
                } else if ("fixed".equals(id)) {
                    bs = new FixGun(e);
                } else if ("laser".equals(id)) {
                    bs = new LaserGun(e);
                } else if ("aim".equals(id)) {
                    bs = new AimGun(e);
                }
                // Any exception from setBoss or setTag is printed, and whatever bs holds (the part
                // or null) is still returned.
                try {
                    if (boss == null) {
                        DebugLog.logWarn("boss object is wrong!");
                    }
                    bs.setBoss(boss);
                    bs.setTag(type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return bs;
    }

    /**
     * 设置boss
     * 
     * @param boss
     *            Boss
     */
    public void setBoss(Boss boss) {
        this.boss = boss;
    }
}
