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
	
	public void load( ConfigNode node )
	{
		id = node.getAttribute("id");
		step = Parsers.parseInt(node.getAttribute("step"));
		group = Parsers.parseInt(node.getAttribute("group"));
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
