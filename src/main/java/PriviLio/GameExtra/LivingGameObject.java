package PriviLio.GameExtra;

import PriviLio.GameObject;
import PriviLio.HasAttachments;

/**
 * a game object that has health
 */
public interface LivingGameObject extends Living, GameObject, HasAttachments{}
