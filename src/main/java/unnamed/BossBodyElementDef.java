package unnamed;

/**
 * Boss body element definition ("boss_body_element") that also carries a single step number.
 */
public class BossBodyElementDef extends BossElementDef
{
	private int step;

	public int getStep()
	{
		return step;
	}

	@Override
	public void load( ConfigNode node )
	{
		// The base load runs first so its fields and children are in place before "step" is read.
		super.load(node);
		// A body element holds a single step, unlike the per-child steps of its base.
		step = Parsers.parseInt(node.getAttribute("step"));
	}

}
