/*
 * Runs a hero-selection screen where the player cycles through four paired element and attack-mode
 * choices, sees the hero fire that element's formation live, and saves the pair before starting a
 * level. The constructor builds the menu, and `onEnter` must run before `update` or any click,
 * because it loads the hero and creates the effects that `applyMode` reads. Each frame, `update`
 * advances queued objects, fires on a six-frame cadence, keeps the wingmen beside the hero and
 * maps keys to the three buttons. Left and right clicks wrap `selection`, clear live bullets and
 * re-apply the chosen mode's companion effects.
 */
package unnamed;

public class HeroSelectScene extends SortedGroup implements ClickListener
{
	/**
	 * Parallel to `attackModes`: the same `selection` index picks one entry from each array, so
	 * both must keep the same length.
	 */
	private static final String[] elements = { "energy", "gust", "radiation", "Shotgun" };
	private static final String[] attackModes = { "composite", "track", "around", "encircle" };

	public Wingman primaryFx;
	public Wingman secondaryFx;
	public WaveTrail leftFx;
	public WaveTrail rightFx;
	public FadeEffect shieldFx;
	private int state;

	private OrbitRing auraEffect;

	private Hero heroSprite;
	private int shotCounter;
	private int selection = 0;
	/**
	 * Set by `releaseActiveEffects` and cleared after one type-5 formation is fired, so that type
	 * fires only once per selection change.
	 */
	private boolean pendingFlush = false;

	private UpdateList updateList = new UpdateList();

	/**
	 * Shots fire when `shotCounter` reaches this value after counting up from 0, so one formation
	 * is emitted every sixth call to `fireIfReady`.
	 */
	private int shotInterval = 5;
	private GameScreen game;
	private ItemGroup menu;
	private ImageButton playButton;
	private ImageButton leftButton;
	private ImageButton rightButton;

	public HeroSelectScene( GameScreen resource )
	{
		game = resource;

		addChild( UiLayouts.createIcon() );

		TargetSprite layout = TargetSprite.getInstance();
		layout.disable();
		layout.setOwner( this );
		addChild( layout );

		menu = new ItemGroup( this );
		menu.setZ( 11 );
		addChild( menu );

		UiLayouts.addBackButton( menu );

		Box base1 = new Box();
		base1.setBounds( 0, 0, 140, 86 );
		playButton = ImageButton.create( LevelSelectScreen.LEVEL_BUTTON_ID, "UI01",
				base1, 0x0c000002, 0x0c000003, 640, 660 );
		menu.add( playButton );

		Box base2 = new Box();
		base2.setBounds( 0, 0, 140, 86 );
		leftButton = ImageButton.create( "changeLift", "UI01",
				base2, 0x0c000049, 0x0c000049, 367, 382 );
		menu.add( leftButton );

		Box base3 = new Box();
		base3.setBounds( 0, 0, 140, 86 );
		rightButton = ImageButton.create( "changeRight", "UI01",
				base3, 0x0c00004a, 0x0c00004a, 913, 382 );
		menu.add( rightButton );
	}

	/**
	 * Each effect is created only when its field is still null, so repeated `onEnter` calls reuse
	 * the existing instances. `heroSprite` must already be set, because every wingman and trail is
	 * bound to it here.
	 */
	private void initEffects()
	{
		if ( auraEffect == null )
		{
			auraEffect = new OrbitRing();
			auraEffect.init( this, "around_friend_dun" );
			auraEffect.setRingState( 0 );
			auraEffect.setOwner( this );
		}

		if ( primaryFx == null )
		{
			primaryFx = new Wingman();
			primaryFx.init( "airplane_friend_qianhou0", heroSprite );
			primaryFx.setOwner( this );
			primaryFx.setY( GameEngine.getInstance().getHeight() );
		}

		if ( secondaryFx == null )
		{
			secondaryFx = new Wingman();
			secondaryFx.init( "airplane_friend_qianhou0", heroSprite );
			secondaryFx.setOwner( this );
			secondaryFx.setY( GameEngine.getInstance().getHeight() );
			secondaryFx.setFlipY( true );
		}

		if ( leftFx == null )
		{
			leftFx = new WaveTrail();
			leftFx.init( "airplane_friend_qianhou0", heroSprite );
			leftFx.setOwner( this );
			leftFx.setDirection( true );
			leftFx.setY( GameEngine.getInstance().getHeight() );
		}

		if ( rightFx == null )
		{
			rightFx = new WaveTrail();
			rightFx.init( "airplane_friend_qianhou0", heroSprite );
			rightFx.setOwner( this );
			rightFx.setDirection( false );
			rightFx.setY( GameEngine.getInstance().getHeight() );
			rightFx.setFlipY( true );
		}

		if ( shieldFx == null )
		{
			shieldFx = new FadeEffect();
			shieldFx.init( this, "around_friend_hero_shield" );
			addChild( shieldFx );
			shieldFx.disable();
		}
	}

	/**
	 * Destroys every enabled `Bullet` among the children so no shots from the previous selection
	 * linger, and re-arms the one-shot type-5 fire.
	 */
	private void releaseActiveEffects()
	{
		pendingFlush = true;

		for ( int i = 0; i < children.size(); i++ )
		{
			Sprite sprite = (Sprite) children.get( i );
			if ( sprite.isEnabled() && sprite instanceof Bullet )
			{
				Bullet bullet = (Bullet) sprite;
				bullet.destroy();
			}
		}
	}

	private void tickObjects()
	{
		for ( int i = 0; i < children.size(); i++ )
		{
			Sprite object = (Sprite) children.get( i );
			if ( object != null )
			{
				object.isAlive();
			}
		}
	}

	@Override
	public void update()
	{
		updateList.updateAll();
		tickObjects();
		fireIfReady();
		followHero();
		super.update();

		if ( Input.isKeyPressed( 524288 ) )
		{
			GameConfig.getInstance().playButtonSound();
			game.openLevelSelect();
			Input.clearKeys();
		}
		else if ( Input.isKeyPressed( 8388608 )
				&& !game.getPayDialog().isEnabled()
				&& !game.isHelpOpen() )
		{
			onItemClick( playButton );
			Input.clearKeys();
		}
		else if ( Input.isKeyPressed( 4 )
				&& !game.getPayDialog().isEnabled()
				&& !game.isHelpOpen() )
		{
			onItemClick( leftButton );
			Input.clearKeys();
		}
		else if ( Input.isKeyPressed( 8 )
				&& !game.getPayDialog().isEnabled()
				&& !game.isHelpOpen() )
		{
			onItemClick( rightButton );
			Input.clearKeys();
		}
	}

	public void setState( int v )
	{
		state = v;
	}

	// ClickListener implementation
	@Override
	public void onItemClick( Item item )
	{
		String control = item.getName();
		// "back" is the name given by `UiLayouts.addBackButton`; the other names match those
		// passed to `ImageButton.create` in the constructor.
		if ( control.equals( "back" ) )
		{
			game.openLevelSelect();
		}
		else if ( control.equals( LevelSelectScreen.LEVEL_BUTTON_ID ) )
		{
			// Both the element and the attack mode come from the same `selection` index and are
			// saved before the level starts.
			SaveData.getInstance().setEnergyKey( elements[selection] );
			SaveData.getInstance().setPlayerName( attackModes[selection] );
			SaveData.getInstance().save();
			game.startLevel();
		}
		else if ( control.equals( "changeLift" ) )
		{
			selection--;
			// Wraps below zero to the last index: from 0, left goes to 3.
			if ( selection < 0 )
			{
				selection = elements.length - 1;
			}
			releaseActiveEffects();
			StoreItemDef profile = GameConfig.getInstance().getStoreItem(
					attackModes[selection] );
			applyMode( attackModes[selection], profile, 0 );
		}
		else if ( control.equals( "changeRight" ) )
		{
			selection++;
			// Wraps past the last index back to 0: from 3, right goes to 0.
			if ( selection > elements.length - 1 )
			{
				selection = 0;
			}
			releaseActiveEffects();
			StoreItemDef profile = GameConfig.getInstance().getStoreItem(
					attackModes[selection] );
			applyMode( attackModes[selection], profile, 0 );
		}
	}

	/**
	 * Disables every companion effect and the target sprite, then enables only the ones the named
	 * mode uses. `unit` indexes `storeItem.getFormations()`, so `storeItem` must be non-null for
	 * every name except one that matches no branch. `auraEffect` is dereferenced unconditionally,
	 * so `initEffects` must have run first.
	 */
	public void applyMode( String name, StoreItemDef storeItem, int unit )
	{
		auraEffect.disable();
		if ( primaryFx != null )
		{
			primaryFx.disable();
		}
		if ( secondaryFx != null )
		{
			secondaryFx.disable();
		}
		if ( leftFx != null )
		{
			leftFx.disable();
		}
		if ( rightFx != null )
		{
			rightFx.disable();
		}
		TargetSprite.getInstance().disable();

		if ( name.equals( "shield" ) )
		{
			auraEffect.enable();
			auraEffect.setRingState( unit );
			auraEffect.setZ( 14.0F );
		}
		else if ( name.equals( "track" ) )
		{
			primaryFx.enable();
			primaryFx.init( storeItem.getFormations()[unit], heroSprite );
			primaryFx.setZ( 14.0F );
			secondaryFx.enable();
			secondaryFx.init( storeItem.getFormations()[unit], heroSprite );
			secondaryFx.setZ( 14.0F );
			secondaryFx.setFlipY( true );
			TargetSprite.getInstance().enable();
		}
		else if ( name.equals( "around" ) )
		{
			primaryFx.enable();
			primaryFx.init( storeItem.getFormations()[unit], heroSprite );
			primaryFx.setZ( 14.0F );
			secondaryFx.enable();
			secondaryFx.init( storeItem.getFormations()[unit], heroSprite );
			secondaryFx.setZ( 14.0F );
			secondaryFx.setFlipY( true );
		}
		else if ( name.equals( "encircle" ) )
		{
			leftFx.enable();
			leftFx.init( storeItem.getFormations()[unit], heroSprite );
			leftFx.setZ( 14.0F );
			rightFx.enable();
			rightFx.init( storeItem.getFormations()[unit], heroSprite );
			rightFx.setZ( 14.0F );
			rightFx.setFlipY( true );
		}
		else if ( name.equals( "composite" ) )
		{
			// Formations are laid out in blocks of `getGold().length` entries, one block per
			// element. For example, with width 3, element "radiation" (offset 2) and unit 0, the
			// index is 0 + 2*3 = 6.
			int width = storeItem.getGold().length;
			int offset = 0;
			String scheme = elements[selection];
			if ( scheme != null && !scheme.equals( "" ) )
			{
				if ( scheme.equals( "gust" ) )
				{
					offset = 1;
				}
				else if ( scheme.equals( "radiation" ) )
				{
					offset = 2;
				}
				else if ( scheme.equals( "Shotgun" ) )
				{
					offset = 3;
				}
			}
			primaryFx.enable();
			primaryFx.init( storeItem.getFormations()[unit + offset * width], heroSprite );
			primaryFx.setZ( 14.0F );
			secondaryFx.enable();
			secondaryFx.init( storeItem.getFormations()[unit + offset * width], heroSprite );
			secondaryFx.setZ( 14.0F );
			secondaryFx.setFlipY( true );
		}
	}

	@Override
	public boolean handlePress( InputEvent event )
	{
		return menu.press( event );
	}

	@Override
	public boolean handleRelease( InputEvent event )
	{
		return menu.drag( event );
	}

	@Override
	public boolean handleDrag( InputEvent event )
	{
		return menu.release( event );
	}

	// Property accessors
	public String getElement()
	{
		return elements[selection];
	}

	public String getMode()
	{
		return attackModes[selection];
	}

	public UpdateList getUpdateList()
	{
		return updateList;
	}

	public void onEnter()
	{
		// Bullet and emitter pools are bound to this scene before the hero loads. `initEffects`
		// follows the hero setup because the effects attach to `heroSprite`.
		GameConfig.initialized = true;

		BulletManager.getInstance().initTypes( this );
		EmitterPool.getInstance().init( this );

		heroSprite = Hero.getInstance();
		heroSprite.load( "hero_0" );
		heroSprite.setFrame( 0x0c000002, -1 );
		heroSprite.setPosition( (float) UiLayouts.scaleX( 240 ), (float) UiLayouts.scaleY( 500 ) );
		heroSprite.setOwner( this );
		heroSprite.setZ( 12.0F );

		heroSprite.setMoveSpeed( 100.0F );

		initEffects();

		// Destroys bullets left from a previous visit and re-arms the one-shot type-5 fire.
		releaseActiveEffects();

		shieldFx.activate();
		shieldFx.setZ( 13.0F );
		// Passing an empty name disables every effect and matches no branch, so the null StoreItemDef
		// is never read.
		applyMode( "", null, 0 );

		String scheme = SaveData.getInstance().getEnergyKey();
		// Restores the saved element's index. If the key is empty or matches no element,
		// `selection` keeps its current value (0 on first entry).
		if ( scheme != null && !scheme.equals( "" ) )
		{
			for ( int i = 0; i < elements.length; i++ )
			{
				String candidate = elements[i];
				if ( scheme.equals( candidate ) )
				{
					selection = i;
					break;
				}
			}
		}

		StoreItemDef profile = GameConfig.getInstance().getStoreItem(
				attackModes[selection] );
		applyMode( attackModes[selection], profile, 0 );
	}

	/**
	 * Looks up the store item named by the current element and takes the formation at index
	 * `getCount() - 1`. If there is no store item or the id is empty, it returns without counting.
	 * Otherwise it counts frames, and at `shotInterval` it acquires an emitter for the formation's
	 * type and starts it from the hero with the bullet pool for that id.
	 */
	public void fireIfReady()
	{
		String item = elements[selection];
		StoreItemDef storeItem = GameConfig.getInstance().getStoreItem( item );
		if ( storeItem == null )
		{
			return;
		}

		int formationIndex = storeItem.getCount() - 1;
		storeItem.setIndex( 0 );
		String formationId = storeItem.getFormations()[formationIndex];
		if ( formationId != null && !formationId.equals( "" ) )
		{
			if ( shotCounter == shotInterval )
			{
				shotCounter = 0;
				GameConfig config = GameConfig.getInstance();
				int typeId = config.getBulletType( config.getBulletId( formationId ) );
				// Type 5 is emitted only when `pendingFlush` is set, so it fires once per
				// selection change rather than on every interval.
				if ( typeId == 5 )
				{
					if ( pendingFlush )
					{
						BulletPool bulletPool = BulletManager.getInstance().getType( typeId );
						int formationType = GameConfig.getInstance().getFormationType( formationId );
						BaseEmitter emitter = (BaseEmitter) EmitterPool.getInstance()
								.getPool( formationType ).acquire();
						emitter.load( formationId );
						emitter.start( bulletPool, false, heroSprite, 0.0F, 0.0F );
						pendingFlush = false;
					}
				}
				else
				{
					BulletPool bulletPool = BulletManager.getInstance().getType( typeId );
					int formationType = GameConfig.getInstance().getFormationType( formationId );
					BaseEmitter emitter = (BaseEmitter) EmitterPool.getInstance()
							.getPool( formationType ).acquire();
					emitter.load( formationId );
					emitter.start( bulletPool, false, heroSprite, 0.0F, 0.0F );
				}
			}
			else
			{
				shotCounter++;
			}
		}
	}

	public void followHero()
	{
		// Wingmen sit 60 pixels either side of the hero's x. The trails are repositioned only when
		// both wingmen exist, and are skipped if either trail is null.
		if ( primaryFx == null || secondaryFx == null )
		{
			return;
		}
		primaryFx.setX( heroSprite.getX() - 60.0F );
		secondaryFx.setX( heroSprite.getX() + 60.0F );
		if ( leftFx == null || rightFx == null )
		{
			return;
		}
		leftFx.setX( heroSprite.getX() - 60.0F );
		rightFx.setX( heroSprite.getX() + 60.0F );
	}
}
