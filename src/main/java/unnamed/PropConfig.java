package unnamed;

/**
 * Base for prop configs. Type stays -1 unless a subclass constructor sets it.
 */
public class PropConfig {
    /**
     * Null until a subclass load sets it.
     */
    protected String id;
	protected int type = -1;

	public String getId() {
		return id;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

}
