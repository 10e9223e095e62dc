package unnamed;

/**
 * One spawn order inside an BornPointDef. Numeric and boolean fields are always parsed, present
 * or not.
 */
public class EnemySpawnConfig {
    private String id;
    private String enemyId;
    private String trackId;
	private String circleTrackId;
	private String enemyType;
	private int durable;
	private int enterX;
	private int enterY;
	private boolean boss;

	public String getEnemyId() {
		return enemyId;
	}

	/**
	 * The string ids are stored as read and may be null. enemyType is kept as text, not as a
	 * number.
	 */
	public void load(ConfigNode command) {
		id = command.getAttribute("id");
		enemyType = command.getAttribute("enemy_type");
		enemyId = command.getAttribute("enemy_id");
		boss = Parsers.parseBoolean(command.getAttribute("is_boss"));
			trackId		 = command.getAttribute("track_id");
		circleTrackId		  = command.getAttribute("circle_track_id");
		durable			  = Parsers.parseInt(command.getAttribute("durable"));
		enterX			  = Parsers.parseInt(command.getAttribute("enter_x"));
		enterY	 		   = Parsers.parseInt(command.getAttribute("enter_y"));
	}

	/**
	 * @return the boss
	 */
	public boolean isBoss() {
		return boss;
	}

	/**
	 * @return the trackId
	 */
	public String getTrackId() {
		return trackId;
	}

	/**
	 * @return the circleTrackId
	 */
	public String getCircleTrackId() {
		return circleTrackId;
	}

	/**
	 * @return the durable
	 */
	public int getDurable() {
		return durable;
	}

	/**
	 * @return the enterX
	 */
	public int getEnterX() {
		return enterX;
	}

	/**
	 * @return the enterY
	 */
	public int getEnterY() {
		return enterY;
	}

	/**
	 * @return the enemyType
	 */
	public String getEnemyType() {
		return enemyType;
	}
}
