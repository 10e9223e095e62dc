/*
 * Turns platform touch callbacks into events for TouchListeners. onTouchDown, onTouchMove and
 * onTouchUp scale points from screen to design size and store them in a fixed pool. dispatchEvents
 * is called once per frame from the render loop. It applies queued listener changes, hands every
 * stored event to every listener, then frees all slots, so an event lasts one dispatch.
 */
package unnamed;

import java.util.Vector;

public class TouchInputManager {
	private static TouchInputManager instance;
	/**
	 * Fixed pool of 20 reusable events; a slot with pointer id -1 is free.
	 */
	private InputEvent[] inputEvents = new InputEvent[20];
	/**
	 * Listener changes are queued and applied at the start of dispatchEvents, so the listeners
	 * vector is not altered while it is walked.
	 */
	private Vector listenersToAdd = new Vector();
	private Vector listenersToRemove = new Vector();
	private Vector listeners = new Vector();

	public TouchInputManager() {
		for (int i = 0; i < 20; i++) {
			this.inputEvents[i] = new InputEvent();
		}
	}

	public static TouchInputManager getInstance() {
		if (instance == null) {
			instance = new TouchInputManager();
		}
		return instance;
	}

	/**
	 * Fills the first free slot and drops the event when all 20 are in use. The id stored carries
	 * the action: 0 for down, 1 for move, 2 for up.
	 */
	private void addEvent(int pointerId, Vector3[] points,
			Vector3[] previousPoints, int pointCount) {
		InputEvent inputEvent = null;
		for (int i = 0; i < 20; i++) {
			inputEvent = inputEvents[i];
			if (-1 == inputEvent.getPointerId()) {
				inputEvent.setData(pointerId, points, previousPoints, pointCount);
				break;
			}
		}
	}

	private void transformPoint(Vector3 point) {
		int rw = Device.getScreenWidth();
		int rh = Device.getScreenHeight();
		int cw = Device.getDesignWidth();
		int ch = Device.getDesignHeight();
		// Scales in place from screen to design size. With screen width 1920 and design width
		// 1280, x 960 becomes 1280 * 960 / 1920 = 640.
		point.setXY((cw * point.getX()) / rw,
                (point.getY() * ch) / rh);

	}

	private void transformPoints(Vector3[] vertices) {
		if (vertices != null) {
			int count = vertices.length;
			for (int i = 0; i < count; i++) {
				this.transformPoint(vertices[i]);
			}
		}
	}

	public void addListener(TouchListener listener) {
		boolean listenerExist = false;
		// Duplicates are checked only among pending additions.
		if (this.listenersToAdd.size() != 0) {
			for (int i = 0; i < listenersToAdd.size(); ++i) {
				if (listener == (TouchListener) listenersToAdd.get(i)) {
					listenerExist = true;
					break;
				}
			}
			if (! listenerExist) {
				this.listenersToAdd.add(listener);
			}
		} else {
			this.listenersToAdd.add(listener);
		}
	}

	public void onTouchDown(Vector3[] points, Vector3[] previousPoints, int pointCount) {
		this.transformPoints(points);
		this.transformPoints(previousPoints);
		addEvent(0, points, previousPoints, pointCount);
	}

	public void dispatchEvents() {
		// Removals are applied before additions, so a listener removed and re-added before the
		// same dispatch stays active.
		if (listenersToRemove.size() > 0) {
			listeners.removeAll(listenersToRemove);
			listenersToRemove.clear();
		}
		if (listenersToAdd.size() > 0) {
			listeners.addAll(listenersToAdd);
			listenersToAdd.clear();
		}
		InputEvent inputEvent;
		// Slots are scanned in fill order, so listeners see events in arrival order.
		for (int i = 0; i < inputEvents.length; i++) {
			inputEvent = inputEvents[i];
			if (-1 != inputEvent.getPointerId()) {
				for (int j = 0; j < listeners.size(); j++) {
					TouchListener listener = (TouchListener) listeners.get(j);
					if ((0 == inputEvent.getPointerId())
							&& (listener.handlePress(inputEvent))) {
						continue;
					}//if
					if ((1 == inputEvent.getPointerId())
							&& (listener.handleRelease(inputEvent))) {
						continue;
					}//if
					if ((2 == inputEvent.getPointerId())
							&& (listener.handleDrag(inputEvent))) {
						continue;
					}//if
				}
			}
		}
		// All slots are freed after dispatch, so nothing carries over to the next frame.
		for (int i = 0; i < 20; i++) {
			inputEvents[i].setData(-1, null, null, 0);
		}

	}

	public void removeListener(TouchListener listener) {
		// Ignored while no listener is active; otherwise the listener is queued only once.
		if ((listeners.size() != 0) && (! listenersToRemove.contains(listener))) {
			listenersToRemove.add(listener);
		}
	}

	public void onTouchMove(Vector3[] points, Vector3[] previousPoints, int pointCount) {

		this.transformPoints(points);
		this.transformPoints(previousPoints);
		addEvent(1, points, previousPoints, pointCount);
	}

	public void onTouchUp(Vector3[] points, Vector3[] previousPoints, int pointCount) {

		this.transformPoints(points);
		this.transformPoints(previousPoints);
		addEvent(2, points, previousPoints, pointCount);

	}
}
