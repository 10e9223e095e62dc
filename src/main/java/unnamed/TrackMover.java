/*
 * Moves an Enemy sprite along the segments of an XML track once, starting at a given point, using
 * the same stepping, arc sweep and heading turns as the looping follower. update dispatches on the
 * current segment type. The movers advance posX/posY, pass finished segments to startSegment and
 * setSegment, and place the sprite at the viewport origin plus the track position.
 */
package unnamed;

import java.util.Vector;

/**
 * Track follower that runs the track once; at the end a Tank sprite stops in place and any
 * other sprite is destroyed.
 */
public class TrackMover extends TrackPath {
    /**
     * Arc tangent heading that updateHeading works out before smoothRotate turns towards it.
     */
    private float targetHeading;
    private GameController game = GameController.getInstance();
    private Enemy sprite;

    /**
     * Only the first segment's start is moved to (startX, startY); the rest of the track keeps its
     * authored shape relative to it.
     */
    public TrackMover(String trackName, Enemy sprite, int moveSpeed, int rotationSpeed, int startX, int startY) {
        this.sprite = sprite;
        this.startX = startX;
        this.startY = startY;
        this.speed = moveSpeed;
        rotateSpeed = rotationSpeed;
        load("/" + trackName + ".xml");
        setSegment(segmentIndex);
    }

    /**
     * Matches on id, not array position, and returns null when no id matches, so the ids must
     * cover every index the movers reach.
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
     * Keeps child nodes named line or round, in document order, as the new segments array.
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
     * arcStart is used as the radius and arcAngle as the starting angle. angleStep is
     * speed*180/(pi*arcStart) degrees, the angle spanning an arc length of speed, so speed 3 on
     * radius 90 is about 1.91 degrees. The sign of direction picks the way round and its size is
     * the sweep.
     */
    private void moveAlongArc(Point center, int arcStart, int arcAngle, int direction) {
        System.out.println("roundTrack 0");
        int totalSegments = segments.length;
        angleStep = TrackMath.degreesPerStep(speed, arcStart);

        if (direction >= 0) {
            angle += angleStep;
            posX = (float) (arcStart * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(arcStart * Math.sin((angle * Math.PI) / 180)) + center.getY());
            updateHeading();

            // Example: arcAngle 0 with direction 90 ends the arc at 90 degrees.
            float endAngle = Math.abs(direction) + arcAngle;
            if (angle >= endAngle) {
                totalSegments--;

                if (segmentIndex == totalSegments) {
                    // A Tank sprite stays parked at the end of the last segment; since the
                    // index is not advanced this branch runs each frame.
                    if (sprite instanceof Tank) {
                        angle = endAngle;
                        return;
                    } else {
                        sprite.destroy();
                        return;
                    }
                }
                // Remaining repeats clamp the angle to the end, but the next frame passes it
                // again, so one repeat is spent per frame until the next segment starts.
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
            posX = (float) (arcStart * Math.cos((angle * Math.PI) / 180) + center.getX());
            posY = (float) (-(arcStart * Math.sin((angle * Math.PI) / 180)) + center.getY());
           
            updateHeading();
            // With a negative direction the end lies below the start: arcAngle 180 and direction
            // -90 end at 90.
            float endAngle = direction + arcAngle;
            if (angle <= endAngle) {
                totalSegments--;

                if (segmentIndex == totalSegments) {
                    if (sprite instanceof Tank) {
                        angle = endAngle;
                        return;
                    } else {
                        sprite.destroy();
                        return;
                    }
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
        // Positions are relative to the viewport, whose origin is added each frame.
        GameScene stage = game.getStage();
        float cameraX = stage.getViewport().getX();
        float cameraY = stage.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);
    }

    /**
     * Steps speed units towards end, then resets y from x on the line so float error cannot pull
     * the sprite off it. Vertical segments skip that step because yAtX would return start's y.
     */
    private void moveAlongLine(Point start, Point end) {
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

        float deltaX    = Math.abs(posX - start.getX()); 
        float lineX     = Math.abs(end.getX() - start.getX());
        float deltaY	= Math.abs(posY - start.getY());
        float lineY     = Math.abs(end.getY() - start.getY());

        // The segment ends once the distance from start reaches its extent on both axes; an axis
        // with zero extent always passes.
        if (deltaX >= lineX && deltaY >= lineY) {
            totalSegments--;
            // Last segment finished: clamp a Tank sprite to the end point, remove any other.
            if (segmentIndex == totalSegments) {
              
                if (sprite instanceof Tank) {
                    posX = end.getX();
                    posY = end.getY();
                    // The Tank is placed each frame, so it keeps its end point relative to the
                    // viewport as the viewport moves.
                    sprite.setX(game.getStage().getViewport().getX() + posX);
                    sprite.setY(game.getStage().getViewport().getY() + posY);
                    return;
                } else {
                    sprite.destroy();
                    return;
                }
            }
            segmentRepeat--;
            if (segmentRepeat <= 0) {
                segmentIndex++;
                startSegment(segmentIndex);
            } else {
                // Remaining repeats clamp to the end point, but the next step overshoots again, so
                // one repeat is spent per frame.
                posX = end.getX();
                posY = end.getY();
            }
        }

        GameScene stage = game.getStage();
        float cameraX = stage.getViewport().getX();
        float cameraY = stage.getViewport().getY();
        sprite.setX(cameraX + posX);
        sprite.setY(cameraY + posY);      
    }

    /**
     * Straight segments face along the start-to-end direction, in degrees folded into [0, 360). A
     * rotateSpeed of 0 sets depth to 0, segment 0 snaps, and later segments turn by at most
     * rotateSpeed.
     */
    private void updateRotation() {
        if (rotating) {
            float targetDegrees = (float) Math.toDegrees(Trig.angleBetweenPoints(startPoint, endPoint));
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
      * Turns heading by rotateSpeed the shorter way round, or snaps when within rotateSpeed. diff2
      * is heading minus target modulo 360. Example: heading 10, target 350, speed 5 give diff 340
      * and diff2 = 360 - 340 = 20, so heading drops to 5.
      */
     private void smoothRotate(float target){
     	float angle = normalizeAngle(target);

     	heading = normalizeAngle(heading);
     	
     	float diff = Math.abs(heading - angle);
     	
     	if (diff <= rotateSpeed) {
     		heading = angle;
     		return;
     	}
     	
     	float diff2 = 0;
     	
     	if (heading > angle) {
     		diff2 = heading - angle;
     	} else {
     		diff2 = 360 - Math.abs(heading - angle);
     	}
     	
     	if (diff2 > (360 - diff2)) {
     		heading += rotateSpeed;
     	} else {
     		heading -= rotateSpeed;
     	}
     	
     	heading = normalizeAngle(heading);
     }
     
    /**
     * Clears step and angle state so nothing carries over; for a round segment setSegment sets
     * angle again from the segment.
     */
    private void startSegment(int index) {
        stepX = 0;
        stepY = 0;
        angleStep = 0;
        roundAngle = 0;
        angle = 0;
        setSegment(index);
    }
  
    /**
     * Copies a segment's geometry, shifted by offsetX/offsetY, into the shared fields. Index 0
     * sets the offset: start (100, 40) and an authored first point (10, 10) give (90, 30). The
     * index only ever rises, so every later segment reuses that offset.
     */
    private void setSegment(int index) {
        segmentType = findSegment(index).getType();
        segmentRepeat = findSegment(index).getRepeat();

        if (segmentType.equals("straight")) {
            int startX = findSegment(index).getStartX();
            int startY = findSegment(index).getStartY();
            int endX = findSegment(index).getEndX();
            int endY = findSegment(index).getEndY();

            if ((index == 0)) {
                offsetX = this.startX - startX;
                offsetY = this.startY - startY;
                startPoint.setX(this.startX);
                startPoint.setY(this.startY);
            } else {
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
            
            // For a first arc the anchored point is the arc's start: arcStart as the radius at
            // getAngle degrees, with y negated for downward screen y.
            if ((index == 0)) {
                int startRadius = findSegment(index).getArcStart();
                int curArcAngle = findSegment(index).getAngle();
                float sCurX = (float) (startRadius * Math.cos((curArcAngle * Math.PI) / 180) + centerX);
                float sCurY = (float) (-(startRadius * Math.sin((curArcAngle * Math.PI) / 180)) + centerY);
                offsetX = (int) (this.startX - sCurX);
                offsetY = (int) (this.startY - sCurY);
            }
            
            roundCenter.setX(centerX + offsetX);
            roundCenter.setY(centerY + offsetY);
            
            arcStartAngle = findSegment(index).getArcStart();
            roundAngle = findSegment(index).getAngle();
            arcDirection = findSegment(index).getDirection();
            angle = roundAngle;
        }
    }

    private boolean isFixedRotation() {
        return (rotateSpeed == 0) ? true : false;
    }
 
    /**
     * Adds 360 until the value is non-negative, then takes the remainder, giving a value in [0,
     * 360).
     */
    public float normalizeAngle(float a) {
        while (a < 0) {
        	a += 360;
        }
        return a % 360;
    }

    @Override
    public void update() {
        // A segment type other than straight or round leaves the sprite unmoved.
        if (segmentType.equals("straight")) {
            moveAlongLine(startPoint, endPoint);
        } else if (segmentType.equals("round")) {
            moveAlongArc(roundCenter, arcStartAngle, roundAngle, arcDirection);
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
	
    /**
     * On arcs the target is the tangent: -(angle+90) while the angle grows and 90-angle while it
     * shrinks, in [0, 360), so angle 0 growing gives 270. On later segments a change above
     * angleStep but under 300 in the checked direction keeps the current heading; 300 or more
     * counts as a wrap past 0.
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
};
