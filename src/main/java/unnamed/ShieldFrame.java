/*
 * Shows a menu button that can also draw a numeric level over itself with
 * `UiResources.healthNumbers`, once `setLevelShown(true)` is called.
 */
package unnamed;

public class ShieldFrame extends MenuItem
{
	private boolean levelShown;
	private int level;

	protected ShieldFrame( Box base, Sprite normalImage, Sprite selectedImage )
	{
		super( base, normalImage, selectedImage );
	}

	/**
	 * The identifier becomes the item name that click listeners compare against.
	 */
	public static ShieldFrame create( String identifier, Box base,
			Sprite normalState, Sprite pressedState  )
	{
		ShieldFrame button = new ShieldFrame( base, normalState, pressedState );
		button.setName( identifier );
		return button;
	}

	public void setLevel( int level )
	{
		// Stored only; it is drawn on the next `render` if the level display is on.
		this.level = level;
	}

	@Override
	public void render( Graphics graphics )
	{
		super.render( graphics );
		// The level animation is drawn at offset (-25, 10) only while setLevelShown has switched it
		// on.
		if ( levelShown )
		{
			UiResources.healthNumbers.drawNumber( graphics, level, -25, 10 );
		}
	}

	public void setLevelShown( boolean levelShown )
	{
		this.levelShown = levelShown;
	}
}
