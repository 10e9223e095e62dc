/*
 * Builds a spawn point from a ConfigNode. It reads id, animation id and a loop flag, then one
 * EnemySpawnConfig for each "order" child, kept in document order. getOrders exposes that array.
 * getOrderIndexes exposes an int array of the same length that load leaves at zero.
 */
package unnamed;

import java.util.Vector;

/**
 * Born point ("born_point") built from its "order" children. The loop flag is only taken from
 * "true" or "false".
 */
public class BornPointDef {
    private String id;
	private String animationId;
	private boolean loop;
	private int[] orderIndexes = null;
	private EnemySpawnConfig[] orders = null;

	public String getId() {
		return id;
	}

	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId = node.getAttribute("animation_id");
		String tmp = node.getAttribute("is_loop");
		// Text other than "true" or "false" leaves loop unchanged, and a missing or empty value
		// also logs an error; a fresh object then keeps false.
		if (tmp != null && !"".equals(tmp)){
			if ("true".equals(tmp)){
			loop = true;
			}else if ("false".equals(tmp)){
			loop = false;
			}
		}else{
			DebugLog.logError("is loop error!");
		}
		// Matching children are gathered first, because the array size is only known once all
		// children have been checked.
		Vector list = new Vector();
		Vector children = node.getChildren();
		for (int i = 0; i < children.size(); i++){
			ConfigNode command = (ConfigNode) children.elementAt(i);
			if ("order".equals(command.getName())){
				EnemySpawnConfig spawnOrder = new EnemySpawnConfig();
				spawnOrder.load(command);
				list.addElement(spawnOrder);
			}
		}
		int size = list.size();
				
		orders = new EnemySpawnConfig[size];
		// Sized to match orders, one slot per spawn order, but filled with zeros here.
		orderIndexes = new int[size];
		for (int i = 0; i < size; i++){
			EnemySpawnConfig spawnOrder = (EnemySpawnConfig) list.get(i);
			orders[i] = spawnOrder;
		}
	}

	/**
	 * @param loop the loop to set
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public int[] getOrderIndexes() {
		return orderIndexes;
	}

	/**
	 * @return the orders
	 */
	public EnemySpawnConfig[] getOrders() {
		return orders;
	}

	/**
	 * @return the loop
	 */
	public boolean isLoop() {
		return loop;
	}
}
