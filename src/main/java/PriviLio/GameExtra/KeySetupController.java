package PriviLio.GameExtra;

import PriviLio.Game;
import PriviLio.KeyboardController;

import java.awt.event.KeyEvent;
import java.util.LinkedList;

/**
 * A menu that records a sequence of key presses and hands them to a KeyTarget.
 * */

public class KeySetupController extends MovingMenu {


  /**
   * Interface for classes accepting a set of keys.
   */
  public interface KeyTarget {

    /**
     * Sets the keys for the target.
     * 
     * @param keys The array of keys, with indexes corresponding to the key
     * names array variable in the instantiation of the class
     */
    void setKeys(int keys[]);
  }


  /**
   * Counter for the current key
   */
  protected int curKey = 0;

  /**
   * A list of keys that have been used
   */
  protected LinkedList<Integer> keyUsedList
  = new LinkedList<Integer>();
  
  /**
   * A list of the names of the different keys
   */
  protected String[] keyNames;

  /**
   * The list of keys the class controls
   */
  protected int[] keys;

  /**
   * The target class to set the keys of
   */
  protected final KeyTarget target;


  /**
   * Constructor for the class
   * 
   * @param game The game area the class lives in
   * @param tar The KeyTraget class to set the keys in
   * @param keyNames The list of names for the keys
   */
  public KeySetupController(Game game, KeyTarget tar, String keyNames[]) {
    super(game);
    target = tar;
    this.keyNames = keyNames;
    keys = new int[keyNames.length];
    setVisible(true);
    setSolid(false);
  }


  @Override
  public void move(double moveAmount) {
    super.move(moveAmount);
    // Key presses are only read while this menu holds control.
    if(ga.getControlHandler().hasControl(this)) {
      KeyboardController kbc = ga.getKeyboardController();
      Integer key = kbc.getKeyPress();
      if(key != null) {
        // Every press is consumed first, including Escape and rejected duplicates.
        kbc.consumeKeyPress(key);
        // Escape undoes the last key set.
        if(key == KeyEvent.VK_ESCAPE) {
          // Undo steps curKey back, clears that slot and drops the last used key. keyUsedList
          // stays in the same order as keys.
          if(curKey > 0) {
            curKey--;
            keys[curKey] = KeyEvent.VK_UNDEFINED;
            keyUsedList.removeLast();
            ga.requestRedraw();
          } else{
            System.out.println("Can't undo key set!");
          }
          return;
        }
        // Make sure key is not already used.
        if(keyUsedList.contains(key) ) {
          System.out.println("Key already used!");
          return;
        }
        ga.requestRedraw();
        // curKey never goes above keys.length - 1 here, so i equals curKey. An empty keyNames
        // makes keys.length 0, and the % throws ArithmeticException.
        int i = curKey % keys.length;
        keyUsedList.add(key);
        keys[i] = key;
        // After the last slot is filled, the target receives this same keys array, and the menu
        // gives up control.
        if(curKey >= keys.length - 1) {
          target.setKeys(keys);
          ga.getControlHandler().removeController(this);
          return;
        } else {
          curKey++;
        }
        return;
      }
    }
  }
}
