/*
 * Shared base for bullet formations: subclasses set kind, and the defaults are kind -1, a null
 * type name and level 0.
 */
package unnamed;

public class FormationBase {
	protected String id;
	protected String bulletId;
	protected int kind = -1;

	public String getId() {
		return id;
	}

	public String getTypeName() {
		return null;
	}

	public int getLevel() {
		return 0;
	}

	public int getKind() {
		return kind;
	}

	public String getActionId() {
		return bulletId;
	}
}
