/*
 * Reads a boss element's id, hp, attack and type, and turns every child node into an EnemyStep
 * kept in config order. containsStep searches those steps by number.
 */
package unnamed;

import java.util.Vector;

/**
 * Boss element definition ("boss_element") whose children all become EnemyStep entries.
 */
public class BossElementDef
{
	private String id;
	private int hp;
	private int attack;
	private String type;
	/**
	 * Created with the object and only ever appended to, so a second load adds to the steps
	 * already held.
	 */
	private Vector children = new Vector();

	public void load( ConfigNode config )
	{
		id = config.getAttribute("id");
		
		hp = Parsers.parseInt(config.getAttribute("hp"));
		attack = Parsers.parseInt(config.getAttribute("attack"));
		type = config.getAttribute("type");
		
        Vector nodes = config.getChildren();
        
        for (int i = 0; i < nodes.size(); i++) {
        	ConfigNode node = (ConfigNode) nodes.elementAt(i);
        	
        	EnemyStep enemyStep = new EnemyStep();
        	enemyStep.load(node);
        	children.add(enemyStep);
        }
	}

	/**
	 * Linear scan that stops at the first matching step. An element with no children gives false.
	 */
	public boolean containsStep( int step )
	{
		boolean ret = false;
		
		for (int i=0; i < children.size(); i++)
		{
			if (((EnemyStep)children.get(i)).getStep() == step)
			{
				ret = true;
				break;
			}
		}
		
		return ret; 
	}

	public String getId()
	{
		return id;
	}

	public String getType()
	{
		return type;
	}
	
	public Vector getChildren()
	{
		return children;
	}
}
