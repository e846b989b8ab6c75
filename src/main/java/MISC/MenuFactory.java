/*
 * Builds the game's two list menus. Each is an anonymous ListMenu that plays the door sound when
 * spawned, after the base onSpawn, and holds text items whose actions call back into the given
 * MISCGame. Items are added first, then updateItems is called once before the menu is returned.
 */
package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.ListMenu;

public class MenuFactory {

/*****************************************************************
 * CONSTRUCTORS
 */
private MenuFactory() {
	//do nothing
}

/*****************************************************************
 * STATIC METHODS
 */
public static ListMenu<ListMenu.TextItem> createMainMenu( final MISCGame game ){
	
	// Fails early, before any menu is built, because every action and onSpawn would otherwise
	// dereference a null game later.
	if ( game == null ) throw new NullPointerException();
	
	final ListMenu<ListMenu.TextItem> menu = new ListMenu<ListMenu.TextItem>( game ) {
		
		@Override
		public void onSpawn() {
			super.onSpawn();
			game.getSoundManager().playSound( MISCSoundManager.doorCloseSound );
		}
		
	};
	
	Action anAction = new Action() {
		
		@Override
		public void performAction() {
			game.startNewGame();			
		}
	};
	
	// menu.new binds each TextItem to this menu instance. anAction is reassigned below, but each
	// item already holds the Action it was given.
	menu.addListItem( menu.new TextItem( "Play Game", anAction ) );
	
	anAction = new Action() {
		
		@Override
		public void performAction() {
			game.displayControlsMenu();			
		}
	};
	
	menu.addListItem( menu.new TextItem( "Controls Setup", anAction ) );

	anAction = new Action() {
		
		@Override
		public void performAction() {
			game.displayCredits();			
		}
	};
	
	menu.addListItem( menu.new TextItem( "Credits", anAction ) );

	anAction = new Action() {
		
		@Override
		public void performAction() {
			System.exit( 1337 );			
		}
	};
	
	menu.addListItem( menu.new TextItem( "Exit", anAction ) );


	
	// Runs after the last addListItem, so every item is in place when it is called.
	menu.updateItems();
	return menu;	
}

public static ListMenu<ListMenu.TextItem> createControlsMenu( final MISCGame game ){
	
	// Same null guard and spawn sound as the main menu; only the two controls choices differ.
	if ( game == null ) throw new NullPointerException();
	
	final ListMenu<ListMenu.TextItem> menu = new ListMenu<ListMenu.TextItem>( game ) {
		
		@Override
		public void onSpawn() {
			super.onSpawn();
			game.getSoundManager().playSound( MISCSoundManager.doorCloseSound );
		}
		
	};
	
	Action anAction = new Action() {
		
		@Override
		public void performAction() {
			game.setDefaultControls();			
		}
	};
	
	menu.addListItem( menu.new TextItem( "Default Controls", anAction ) );
	
	anAction = new Action() {
		
		@Override
		public void performAction() {
			game.setCustomControls();			
		}
	};
	
	menu.addListItem( menu.new TextItem( "Custom Controls", anAction ) );
	menu.updateItems();
	return menu;	
}

}
