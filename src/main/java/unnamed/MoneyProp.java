/*
 * A collectible prop that drifts with the screen scroll until the hero comes within 150 units,
 * then homes in on the hero at a speed rising from 6 to 14. While the hero is moving, a hit from
 * one of the hero's attack boxes adds one experience point, plays a sound and disables the prop.
 * After triggerDelay frames, a true result from keepInsideX or keepInsideY also disables it.
 */
package unnamed;

public class MoneyProp extends MovingProp {
    private int state = 0;
    private MoneyConfig config;
    private int startIndex;

    private Line path;
    private int recalcCountdown = 0;
    private int frameCount;

    private int speed;
    private Hero hero;

    private boolean heroInRange() {
        Hero hero = GameController.getInstance().getStage().getHero();
        Vector3 heroCenter = new Vector3();
        heroCenter.setX(hero.getX());
        heroCenter.setY(hero.getY());
        return Collision.isPointInCircle(heroCenter, getX(), getY(), 150);
    }

    private void avoidTrap() {
        Hero hero = GameController.getInstance().getStage().getHero();
        float heroY = hero.getY();
        float heroX = hero.getX();
        float cX = getX();
        float cY = getY();

        float distance = Math.abs(heroX - cX);
        float distanceY = Math.abs(heroY - cY);

        // Within one step of the hero the prop snaps onto the hero instead of overshooting.
        if ((distance * distance + distanceY * distanceY) < (speed * speed)) {
            setPosition(heroX, heroY);
            return;
        }
        if (path == null) {
            path = Line.create(cX, cY, heroX, heroY);
        }
        // The straight path to the hero is re-aimed every second frame, not every frame.
        if (--recalcCountdown <= 0) {
            path.set(cX, cY, heroX, heroY);
            recalcCountdown = 2;
        }
        float step = speed;
        if (cX > heroX && step > 0) {
            step = -step;
        }
        // When the horizontal gap is under one step the path is nearly vertical, so the prop moves
        // straight up or down by speed instead.
        if (Math.abs(heroX - cX) < speed) {
            if (cY > heroY) {
                cY -= speed;
            } else {
                cY += speed;
            }
        } else {
            cX = path.computeOffset(cX, step);
            cY = path.interpolateY((int) cX);
        }

        setPosition(cX, cY);
        // Speed rises by one per frame, so from 6 it reaches the cap of 14 after eight frames.
        if (speed < 14) {
            speed++;
        }
    }

    private void expireAtEdge() {
        if (frameCount < triggerDelay) {
            return;
        }
        if (keepInsideX() || keepInsideY()) {
            disable();
        }
    }

    @Override
    public void update() {
        super.update();
        frameCount++;

        // While the viewport y is at or below 0 the scroll offset is ignored, so a waiting prop
        // stays put.
        int scrolled = stage.getScrollOffset();
        if (stage.getViewport().getY() <= 0) {
            scrolled = 0;
        }

        if (state == 0) {
            setY(scrolled + getY());

            if (heroInRange()) {
                state = 1;
                speed = 6;
            }
        } else if (state == 1) {
            avoidTrap();
        }
        onUpdate();
        expireAtEdge();
    }

    public void applyExitData(MoneyConfig data) {
        startIndex = findSlot(data.getActionIdMove());
        setFrame(startIndex, -1);
    }

    @Override
    public void render(Graphics g) {
        super.render(g);
    }

    @Override
    public void setTag(String tag) {
        config = (MoneyConfig) GameConfig.getInstance().getProp(tag);

        if (config == null) {
            ConsoleLog.print("no exit data of this id");
        } else {
            super.setTag(tag);
            animationName = config.getAnimationId();
            triggerDelay = config.getDurable();
            load(animationName);
            applyExitData(config);
        }
    }

    @Override
    public void onUpdate() {
        hero = GameController.getInstance().getStage().getHero();
        if (hero.getMoveSpeed() <= 0) return;
        // Slot 2 holds the count of hero attack boxes. Each box is tested against the prop's first
        // box, both as offsets from their owner's position plus a size, and the first hit ends the
        // loop.
        short curAttackCount = hero.getSlotValue(2);
        for (int i = 0; i < curAttackCount; i++) {
            short[] shapeThis = getCoordinates(2, 0);
            short shapeHeroAttack[] = hero.getCoordinates(2, i);
            if (shapeThis != null && shapeHeroAttack != null) {
                if (Collision.intersectsRects(getX() + shapeThis[0], getY() + shapeThis[1], shapeThis[2], shapeThis[3], hero.getX() + shapeHeroAttack[0], hero.getY() + shapeHeroAttack[1], shapeHeroAttack[2], shapeHeroAttack[3])) {
                    SaveData.getInstance().addExperience(1);
                    playPickupSound();
                    disable();
                    break;
                }
            }
        }
    }
}
