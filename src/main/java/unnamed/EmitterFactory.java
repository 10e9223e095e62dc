/*
 * Object pool that makes emitters of one fixed kind, each built with the Container given here. The
 * type codes 0 to 6 match the poolType each emitter sets for itself, for example AimShooter uses
 * 3.
 */
package unnamed;

public class EmitterFactory extends ObjectPool {
	private Container context;
	private int type;

	public EmitterFactory(Container context, int type, int size) {
		this.context = context;
		this.type = type;
		// context and type are assigned before fill, so they are set for any create call that fill
		// makes.
		fill(size);
	}

	@Override
	public BaseEmitter create() {
		BaseEmitter emitter = null;
		switch (type) {
		case 0:
			emitter = new BulletSpawner(context);
			break;

		case 1:
			emitter = new FanShooter(context);
			break;

		case 2:
			emitter = new RandomFanShooter(context);
			break;

		case 3:
			emitter = new AimShooter(context);
			break;

		case 4:
			emitter = new ArcShooter(context);
			break;

		case 5:
			emitter = new RadialShooter(context);
			break;

		case 6:
			emitter = new RingShooter(context);
			break;

		// An unknown type yields null.
		default:
			break;
		}
		return emitter;
	}

}
