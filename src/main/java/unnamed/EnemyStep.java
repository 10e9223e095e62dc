package unnamed;

/**
 * One child entry of an BossElementDef, holding a step number and a group number.
 */
public class EnemyStep 
{
	private String id;
	private int step;
	private int group;

	public String getId()
	{
		return id;
	}
	
	public void load( ConfigNode css )
	{
		id = css.getAttribute("id");
		step = Parsers.parseInt(css.getAttribute("step"));
		group = Parsers.parseInt(css.getAttribute("group"));
	}
	
	public int getStep()
	{
		return step;
	}
	
	public int getGroup()
	{
		return group;
	}	
}
