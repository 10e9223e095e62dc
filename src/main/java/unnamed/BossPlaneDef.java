/*
 * Holds a boss plane's id, animation group, hp, speed and score, plus a list of steps read from
 * its ai_step children. getStepValue turns a step index into that step's hp percent.
 */
package unnamed;

import java.util.Vector;

/**
 * Boss definition (an "airplane_boss" entry) read from a config node; steps are kept in file
 * order, so step indexes match the order of "ai_step" children.
 */
public class BossPlaneDef 
{
	private String id;
	private String animationGroupId;
	private int hp;
	private int speed;
	private int score;
	private Vector steps = new Vector();
	
	/**
	 * Children with any other name are skipped and take no step index.
	 */
	private void loadSteps(ConfigNode config)
	{
		Vector nodes = config.getChildren();
		for (int i = 0; i < nodes.size(); i++)
		{
			ConfigNode node = (ConfigNode)nodes.elementAt(i);
			String nodeName = node.getName();
			if (nodeName.equals("ai_step"))
			{
				MoveTarget formationRef = new MoveTarget();
				formationRef.loadFromXml(node);
				steps.add(formationRef);	
			}
		}
	}
	
	/**
	 * An index at or past the step count is logged and gives -1, while a negative index reaches
	 * Vector.get and throws. With three steps, getStepValue(2) returns the third step's hp
	 * percent.
	 */
	public int getStepValue( int index )
	{
		int value;
		
		if (index >= steps.size())
		{
			value = -1;
			DebugLog.logError("ai step out of datas size!");
		}
		else
		{
			MoveTarget formationRef = (MoveTarget)steps.get(index);
			value = formationRef.getHpPercent();
		}
		return value;
	}

	public String getId()
	{
		return id;
	}
	
	public void load(ConfigNode config)
	{
		id = config.getAttribute("id");
		
		animationGroupId = config.getAttribute("animation_grounp_id");
		speed = Parsers.parseInt(config.getAttribute("speed"));
		score = Parsers.parseInt(config.getAttribute("score"));
		hp = Parsers.parseInt(config.getAttribute("hp"));
		
		loadSteps(config);
	}

	public String getAnimationGroupId()
	{
		return animationGroupId;
	}

	public int getScore()
	{
		return score;
	}

	public int getHp()
	{
		return hp;
	}
	
	public int getStepCount()
	{
		return steps.size();
	}
	
	public Vector getSteps()
	{
		return steps;
	}
}
