/*
 * Moves an Enemy sprite along a track of straight and arc segments read from an XML resource. It
 * runs once from a given start point, then repeatedly from wherever that first pass ended. Each
 * update dispatches on phase and segment type to one of four movers, which advance posX/posY, turn
 * the heading and place the sprite at the viewport origin plus the track position. At a segment's
 * end they count down its repeats and call startSegment, and setSegment copies the next segment's
 * geometry, shifted by offsetX/offsetY, into the fields inherited from TrackPath.
 */
package unnamed;

import java.util.Vector;

public class LoopingTrack extends TrackPath {
    /**
     * Arc tangent heading that updateHeading works out and that smoothRotate then turns towards.
     */
    private float targetHeading;
    /**
     * 0 during the first pass and 1 once its last segment has ended; nothing sets it back to 0.
     */
    private int phase = 0;
    private GameController game = GameController.getInstance();
    private Enemy sprite;
    /**
     * Holds the constructor's fullName, not its trackName, so every reload after the first pass
     * builds its resource path from fullName.
     */
    private String trackName;

    /**
     * The first load uses trackName, and since segmentIndex starts at 0 and repeat is false,
     * setSegment anchors segment 0 at (startX, startY).
     */
    public LoopingTrack(String trackName, String fullName, Enemy sprite, int moveSpeed, int rotationSpeed, int startX, int startY) {
        this.sprite = sprite;
        this.speed = moveSpeed;
        this.startY = startY;
        this.startX = startX;
        rotateSpeed = rotationSpeed;
        this.trackName = fullName;
        load("/" + trackName + ".xml");
        setSegment(segmentIndex, false);
    }

    /**
     * Matches on the segment's id, not its array position, so ids are expected to equal the
     * indices 0..length-1 that the movers step through; with no match it returns null.
     */
    private TrackSegment findSegment(int number) {
        TrackSegment segment = null;
        for (int i = 0; i < segments.length; i++) {
            segment = segments[i];
            if (segment.getId() == number) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Only index 0 with repeat false recomputes the offset, which shifts the whole track so it
     * begins at (startX, startY) while keeping its authored shape. Example: start (100, 40) and an
     * authored line from (10, 10) give offset (90, 30), so an authored end at (50, 10) becomes
     * (140, 40).
     */
    private void setSegment(int index, boolean repeat) {
        segmentType = findSegment(index).getType();
        segmentRepeat = findSegment(index).getRepeat();

        if (segmentType.equals("straight")) {
            int startX = findSegment(index).getStartX();
            int startY = findSegment(index).getStartY();
            int endX = findSegment(index).getEndX();
            int endY = findSegment(index).getEndY();

            // first segment of a run or of phase 1: anchor the track at the given start position
            if (index == 0 && !repeat) {
                offsetX = this.startX - startX;
                offsetY = this.startY - startY;
                startPoint.setX(this.startX);
                startPoint.setY(this.startY);
            } else {
                // Later segments, and segment 0 when a loop restarts it, keep the stored offset,
                // so the segments stay joined as authored.
                startPoint.setX(startX + offsetX);
                startPoint.setY(startY + offsetY);
            }

            endPoint.setX(offsetX + endX);
            endPoint.setY(offsetY + endY);
            posX = startPoint.getX();
            posY = startPoint.getY();
        } else if (segmentType.equals("round")) {
            int centerX = findSegment(index).getCenterX();
            int centerY = findSegment(index).getCenterY();
            // For a first arc the anchored point is the arc's start: getArcStart is used as the
            // radius at getAngle degrees, with the sine negated because screen y grows downward.
            if (index == 0 && !repeat) {
                int startRadius = findSegment(index).getArcStart();
                int curArcAngle = findSegment(index).getAngle();
                float startCurX = (float) (startRadius * Math.cos((curArcAngle * Math.PI) / 180) + centerX);
                float startCurY = (float) (-(startRadius * Math.sin((curArcAngle * Math.PI) / 180)) + centerY);
                offsetX = (int) (this.startX - startCurX);
                offsetY = (int) (this.startY - startCurY);
            }
            roundCenter.setX(centerX + offsetX);
            roundCenter.setY(centerY + offsetY);

            arcStartAngle = findSegment(index).getArcStart();
            roundAngle = findSegment(index).getAngle();
            arcDirection = findSegment(index).getDirection();
            angle = roundAngle;
        }
    }

    /**
     * Keeps only child nodes named line or round, in document order, as the new segments array.
     */
    private void loadSegments(ConfigNode config) {
        ConfigNode childNode;
        Vector elements = config.getChildren();
        int count = 0;
        int i = 0;
        Vector loadedSegments = new Vector();
        for (count = 0; count < elements.size(); count++) {
            childNode = (ConfigNode) elements.elementAt(count);
            String segmentName = childNode.getName();
            if ("line".equals(segmentName) || "round".equals(segmentName)) {
                TrackSegment seg = new TrackSegment();
                seg.load(childNode);
                loadedSegments.addElement(seg);
            }
        }
        count = loadedSegments.size();
        segments = new TrackSegment[count];
        for (i = 0; i < count; i++) {
            segments[i] = (TrackSegment) loadedSegments.get(i);
        }
    }

    /**
     * update passes arcStartAngle as radius and roundAngle as startAngle. Each frame the angle
     * moves by speed*180/(pi*radius) degrees, the angle that covers an arc length of speed, so
     * speed 4 on radius 60 is about 3.82 degrees. The sign of direction picks the way round and
     * its size is the sweep: startAngle 90 and direction 180 end at 270.
     */
    private void moveAlongArc(Point center, int radius, int startAngle, int direction) {
        int totalSegments = segments.length;
        angleStep = TrackMath.degreesPerStep(speed, radius);

        if (direction >= 0) {
            angle += angleStep;
            posX = (float) (radius * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(radius * Math.sin((angle * Math.PI) / 180)) + center.getY());
            updateHeading();
            float endAngle = Math.abs(direction) + startAngle;
            if (angle >= endAngle) {
                totalSegments--;
                // Ending the last segment of the first pass switches to phase 1. The track is
                // reloaded and re-anchored at the current position, truncated to whole pixels, and
                // the return skips this frame's sprite update.
                if (segmentIndex == totalSegments) {
                    phase = 1;
                    String pathRes = "/" + trackName + ".xml";
                    load(pathRes);
                    segmentIndex = 0;
                    startX = (int) posX;
                    startY = (int) posY;
                    setSegment(segmentIndex, false);
                    return;
                }
                // With repeats left the angle is clamped to the end, but the next step passes the
                // end again, so each further frame uses one repeat until the next segment starts.
                segmentRepeat--;
                if (segmentRepeat <= 0) {
                    segmentIndex++;
                    startSegment(segmentIndex);
                } else {
                    angle = endAngle;
                }
            }
        } else {
            angle -= angleStep;
            posX = (float) (radius * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(radius * Math.sin((angle * Math.PI) / 180)) + center.getY());
            updateHeading();
            // Here direction is negative, so startAngle 90 and direction -90 end the arc at 0
            // degrees.
            float endAngle = direction + startAngle;
            if (angle <= endAngle) {
                totalSegments--;
                if (segmentIndex == totalSegments) {
                    phase = 1;
                    String pathRes = "/" + trackName + ".xml";
                    load(pathRes);
                    segmentIndex = 0;
                    startX = (int) posX;
                    startY = (int) posY;
                    setSegment(segmentIndex, false);
                    return;
                }
                segmentRepeat--;
                if (segmentRepeat <= 0) {
                    segmentIndex++;
                    startSegment(segmentIndex);
                } else {
                    angle = endAngle;
                }
            }
        }
        sprite.setDepth(heading);
        // update sprite position
        GameScene stage = game.getStage();
        // Track positions are relative to the viewport, so its origin is added to place the sprite
        // in the scene.
        float cameraX = stage.getViewport().getX();
        float cameraY = stage.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);
    }

    /**
     * Each frame adds a step of length speed from start towards end, then recomputes y from x on
     * the line so float error cannot pull the sprite off the segment.
     */
    private void moveAlongLine(Point start, Point end) {
        int trackLength = segments.length;
        stepVector = TrackMath.stepVector(start, end, speed);
        updateRotation();
        stepX = stepVector[0];
        stepY = stepVector[1];
        posX += stepX;
        posY += stepY;
        // Skipped for vertical segments because yAtX returns start's y when the x values match,
        // which would undo the vertical step.
        if ((end.getX() != start.getX())) {
            posY = TrackMath.yAtX(start, end, posX);
        }
        float distX = Math.abs(posX - start.getX());
        float totalX = Math.abs(end.getX() - start.getX());
        float distY = Math.abs(posY - start.getY());
        float totalY = Math.abs(end.getY() - start.getY());
        // The segment ends once the distance from start reaches its extent on both axes; an axis
        // with zero extent always passes.
        if (distX >= totalX && distY >= totalY) {
            trackLength--;
            if (segmentIndex == trackLength) {
                phase = 1;
                String pathRes = "/" + trackName + ".xml";
                load(pathRes);
                segmentIndex = 0;
                // Unlike the arc case, the next pass is anchored at the exact end point rather
                // than at the stepped position.
                startX = (int) end.getX();
                startY = (int) end.getY();
                setSegment(segmentIndex, false);
                return;
            }
            segmentRepeat--;
            if (segmentRepeat <= 0) {
                segmentIndex++;
                startSegment(segmentIndex);
            } else {
                posX = end.getX();
                posY = end.getY();
            }
        }
        // update sprite position
        GameScene stage200 = game.getStage();
        float cameraX = stage200.getViewport().getX();
        float cameraY = stage200.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);
    }

    /**
     * Straight segments face from startPoint to endPoint, in degrees folded into [0, 360). A
     * rotateSpeed of 0 sets depth to 0, segment 0 snaps to the target, and later segments turn by
     * at most rotateSpeed per frame.
     */
    private void updateRotation() {
        if (rotating) {
            float targetDegrees = (float) Math.toDegrees(angleBetween(startPoint, endPoint));
            targetDegrees %= 360;
            if (targetDegrees < 0) {
                targetDegrees += 360;
            }
            if (isFixedRotation()) {
                sprite.setDepth(rotateSpeed);
            } else if (segmentIndex == 0) {
                heading = targetDegrees;
                sprite.setDepth(heading);
            } else {
                smoothRotate(targetDegrees);
                sprite.setDepth(heading);
            }
        }
    }

    /**
     * diff2 is heading minus target modulo 360, and a value over 180 means the shorter turn is
     * upward. Example: heading 350, target 10, speed 5 give diff 340 and diff2 340, so heading
     * becomes 355 and then wraps through 0.
     */
    private void smoothRotate(float target) {
        float angle = target % 360;
        if (angle < 0) {
            angle += 360;
        }
        heading = heading % 360;
        if (heading < 0) {
            heading += 360;
        }
        float diff = Math.abs(heading - angle);
        if (diff <= rotateSpeed) {
            heading = angle;
            return;
        }
        float diff2 = 0;
        if ((heading > angle)) {
            diff2 = heading - angle;
        } else {
            diff2 = 360 - Math.abs(heading - angle);
        }
        if (diff2 > (360 - diff2)) {
            heading += rotateSpeed;
        } else {
            heading -= rotateSpeed;
        }
        heading = heading % 360;
        if (heading < 0) {
            heading += 360;
        }
    }

    /**
     * Clears per-segment step values; repeat true keeps the current offset so the new segment
     * joins the previous one.
     */
    private void startSegment(int index) {
        stepX = 0;
        stepY = 0;
        angleStep = 0;
        setSegment(index, true);
    }

    /**
     * Phase 1 counterpart of moveAlongArc, with the same sweep and repeat rules, except that
     * ending the last segment does not reload the track.
     */
    private void moveArcLoop(Point center, int curArcStartAngle, int curArcAngle, int direction) {
        int numSegments = segments.length;
        angleStep = TrackMath.degreesPerStep(speed, curArcStartAngle);

        if (direction >= 0) {
            angle += angleStep;
            posX = (float) (curArcStartAngle * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(curArcStartAngle * Math.sin((angle * Math.PI) / 180)) + center.getY());
            updateHeading();

            float endAngle = Math.abs(direction) + curArcAngle;
            if (angle >= endAngle) {
                numSegments--;
                if (segmentIndex == numSegments) {
                    // With the index at -1 later end checks miss the last-segment test, so the
                    // repeat countdown raises it to 0 and startSegment restarts the track at the
                    // kept offset, looping it. The return skips this frame's depth and position
                    // update.
                    segmentIndex = -1;
                    return;
                }
                segmentRepeat--;
                if (segmentRepeat <= 0) {
                    segmentIndex++;
                    startSegment(segmentIndex);
                } else {
                    angle = endAngle;
                }
            }
        } else {
            angle -= angleStep;
            posX = (float) (curArcStartAngle * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(curArcStartAngle * Math.sin((angle * Math.PI) / 180)) + center.getY());
            updateHeading();

            float endAngle = direction + curArcAngle;
            if (angle <= endAngle) {
                numSegments--;
                if (segmentIndex == numSegments) {
                    segmentIndex = -1;
                    return;
                }

                segmentRepeat--;
                if (segmentRepeat <= 0) {
                    segmentIndex++;
                    startSegment(segmentIndex);
                } else {
                    angle = endAngle;
                }
            }
        }
        sprite.setDepth(heading);
        // update sprite position
        GameScene stage = game.getStage();
        float cameraX = stage.getViewport().getX();
        float cameraY = stage.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);
    }

    /**
     * Phase 1 counterpart of moveAlongLine; the stepping and end test match, and only the last
     * segment is handled differently.
     */
    private void moveLineLoop(Point start, Point end) {
        int totalSegments = segments.length;
        stepVector = TrackMath.stepVector(start, end, speed);
        updateRotation();
        stepX = stepVector[0];
        stepY = stepVector[1];
        posX += stepX;
        posY += stepY;

        if ((end.getX() != start.getX())) {
            posY = TrackMath.yAtX(start, end, posX);
        }

        float deltaX = Math.abs(posX - start.getX()); // current X Position
        float lineX = Math.abs(end.getX() - start.getX()); // segment X distance
        float deltaY = Math.abs(posY - start.getY()); // current Y Position
        float lineY = Math.abs(end.getY() - start.getY()); // segment Y distance

        if (deltaX >= lineX && deltaY >= lineY) {
            totalSegments--;
            if (segmentIndex == totalSegments) {
                segmentIndex = -1;
                return;
            }
            
            segmentRepeat--;
            
            if (segmentRepeat <= 0) {
                segmentIndex++;
                startSegment(segmentIndex);
            } else {
                posX = end.getX();
                posY = end.getY();
            }
        }

        // update sprite position
        GameScene stage = game.getStage();
        float cameraX = stage.getViewport().getX();
        float cameraY = stage.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);
    }

    /**
     * Gives the start-to-end direction in radians, with y growing downward. Vertical segments are
     * handled separately to avoid dividing by zero, and pi is added when end lies left of start
     * because atan covers only -90 to 90 degrees. Example: start (0, 0), end (-10, -10) gives
     * atan(1) + pi, which is 225 degrees.
     */
    private float angleBetween(Point start, Point end) {
        float ang = 0;
        if (end.getX() == start.getX()) {
            if (end.getY() < start.getY()) {
                ang = 4.71238898F; // 270deg in radians
            } else {
                ang = 1.57079637F; // 90deg in radians
            }
        } else {
            if (end.getX() < start.getX()) {
                ang = (float) (Math.atan((end.getY() - start.getY()) / (end.getX() - start.getX())) + Math.PI);
            } else {
                ang = (float) Math.atan((end.getY() - start.getY()) / (end.getX() - start.getX()));
            }
        }
        return ang;
    }

    /**
     * On arcs the target is the tangent: -(angle+90) while the angle grows and 90-angle while it
     * shrinks, folded into [0, 360), so angle 0 growing gives 270. On later segments a change
     * above angleStep but under 300 in the checked direction keeps the current heading; 300 or
     * more counts as a wrap past 0.
     */
    private void updateHeading() {
        // keep sprite facing direction of movement
        if (rotating) {
            if (arcDirection >= 0) {
                targetHeading = -(angle + 90);
                targetHeading = normalizeAngle(targetHeading);
                if (isFixedRotation()) {
                    sprite.setDepth(rotateSpeed);
                } else if (segmentIndex == 0) {
                    heading = targetHeading;
                    sprite.setDepth(heading);
                } else {
                    if ((targetHeading - heading) > angleStep && (targetHeading - heading) < 300) {
                        targetHeading = heading;
                    }
                    smoothRotate(targetHeading);
                    sprite.setDepth(heading);
                }
            } else {
                targetHeading = -angle + 90;
                targetHeading %= 360;
                if (targetHeading < 0) {
                    targetHeading += 360;
                }
                if (isFixedRotation()) {
                    sprite.setDepth(rotateSpeed);
                } else if (segmentIndex == 0) {
                    heading = targetHeading;
                    sprite.setDepth(heading);
                } else {
                    if ((heading - targetHeading) > angleStep && (heading - targetHeading) < 300) {
                        targetHeading = heading;
                    }
                    smoothRotate(targetHeading);
                    sprite.setDepth(heading);
                }
            }
        }
    }

    private boolean isFixedRotation() {
        return (rotateSpeed == 0) ? true : false;
    }

    /**
     * Adds 360 until the value is non-negative, then takes the remainder, so -450 becomes 270 and
     * 720 becomes 0.
     */
    public float normalizeAngle(float a) {
        while (a < 0) {
            a += 360;
        }
        return a % 360;
    }

    /**
     * A segment type other than straight or round leaves the sprite unmoved for the frame.
     */
    @Override
    public void update() {
        switch (phase) {
        case 0:
            if (segmentType.equals("straight")) {
                moveAlongLine(startPoint, endPoint);
            } else if (segmentType.equals("round")) {
                moveAlongArc(roundCenter, arcStartAngle, roundAngle, arcDirection);
            }
            break;
        case 1:
            if (segmentType.equals("straight")) {
                moveLineLoop(startPoint, endPoint);
            } else if (segmentType.equals("round")) {
                moveArcLoop(roundCenter, arcStartAngle, roundAngle, arcDirection);
            }
            break;
        }
    }

    @Override
    public void load(String pathname) {
        Vector elements;
        ConfigNode childNode;
        try {
            elements = DocumentLoader.create(pathname).load().getChildren();
            for (int i = 0; i < elements.size(); i++) {
                childNode = (ConfigNode) elements.elementAt(i);
                if (childNode.getName().equals("lines")) {
                    loadSegments(childNode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

};
