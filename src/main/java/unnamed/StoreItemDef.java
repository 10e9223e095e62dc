/*
 * A store item's config plus its saved state. load parses the level lists, each a ";"-separated
 * attribute such as "10;20;30", which gives {10, 20, 30}. index selects the current level. isLast,
 * getCurrentFormation and getLastFormation compare it with the array lengths. writeState and
 * readState store open and then index. load resets open, so readState must come after load to keep
 * the saved value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One store item ("store_item"). It loads its level arrays from ";"-separated attributes, and only
 * open and index are saved with readState/writeState.
 */
public class StoreItemDef {
    private boolean open = false;
    private String name;
    private int[] gold;
    private String normalActionName;
    private String selectedActionName;
    private String nameAction;
    private int[] attack;
	private int[] speed;
	private int[] defense;
	private String[] formations = null;
	private int index = 0;


	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void load(ConfigNode node) {
		
		// Only a parsed 1 opens the item; any other value closes it.
		int tmp = Parsers.parseInt(node.getAttribute("isOpen"));
		open = false;
		if (tmp == 1){
			open = true;
		}

		
		name = node.getAttribute("name");
		String attr = node.getAttribute("gold");
		// The gold, attack, speed and defense attributes must exist, since split on null throws
		// NullPointerException. String.split also drops trailing empty parts, so "10;20;" gives
		// two levels.
		String[] arr = attr.split(";");

		gold = new int[arr.length];
		for (int i = 0; i < gold.length; i++){
			gold[i] = Parsers.parseInt(arr[i]);
		}
		
		normalActionName = node.getAttribute("normalActionName");
		selectedActionName = node.getAttribute("selectedActionName");
		nameAction = node.getAttribute("nameAction");
		
		
		attr = node.getAttribute("attack");
		arr = attr.split(";");
		attack = new int[arr.length];
		for (int i = 0; i < attack.length; i++){
			attack[i] = Parsers.parseInt(arr[i]);
		}
		
		attr = node.getAttribute("speed");
		arr = attr.split(";");
		speed = new int[arr.length];
		for (int i = 0; i < speed.length; i++){
			speed[i] = Parsers.parseInt(arr[i]);
		}
		
		attr = node.getAttribute("defense");
		arr = attr.split(";");
		defense = new int[arr.length];
		for (int i = 0; i < defense.length; i++){
			defense[i] = Parsers.parseInt(arr[i]);
		}
		
		attr = node.getAttribute("formations");
		// Formations are optional; a missing or empty attribute leaves formations as it was, null
		// on a fresh object.
		if( attr != null &&  !attr.equals("") ) {
			arr = attr.split(";");
			formations = new String[arr.length];
			for (int i = 0; i < formations.length; i++){
				formations[i] = arr[i];
			}
		}

		
		
	}

	/**
	 * The read order must match writeState, boolean first and then int.
	 */
	public void readState(DataInputStream input) throws IOException{
		open = input.readBoolean();
		index = input.readInt();
	}

	public void writeState(DataOutputStream output) throws IOException{
		output.writeBoolean(open);
		output.writeInt(index);
	}

	/**
	 * @param open the open to set
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isLast(){
		// Example: with 3 gold levels this is true once index is at least 2. Empty gold makes it
		// always true. It needs load to have run, because gold must be non-null.
		return (index >= gold.length - 1);
	}

	public int getCount(){
		// Unlike isLast, this is safe before load and returns 0 then.
		return gold == null ? 0 : gold.length;
	}

	/**
	 * @return the open
	 */
	public boolean isOpen() {
		return open;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the gold
	 */
	public int[] getGold() {
		return gold;
	}

	/**
	 * @return the attack
	 */
	public int[] getAttack() {
		return attack;
	}

	/**
	 * @return the speed
	 */
	public int[] getSpeed() {
		return speed;
	}

	/**
	 * @return the defense
	 */
	public int[] getDefense() {
		return defense;
	}

	/**
	 * @return the formations
	 */
	public String[] getFormations() {
		return formations;
	}
	
	public String  getNormalActionName(){
		return normalActionName;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	
	public String getSelectedActionName(){
		return selectedActionName;
	}
	
	public String getNameAction(){
		return nameAction;
	}

	public String getCurrentFormation() {
		// An index past the end of the formations, or no formations at all, gives null.
		if( formations != null &&index < formations.length) {
			return formations[index];
		}
		return null;
	}

	/**
	 * Returns the last formation while the current index is still in range.
	 */
	public String getLastFormation() {
		// Gives the final formation only while index is in range, and null otherwise.
		if( formations != null &&index < formations.length) {
			return formations[formations.length-1];
		}
		return null;
	}
}
