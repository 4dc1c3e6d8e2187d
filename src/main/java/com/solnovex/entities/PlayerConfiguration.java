/*
 * Keeps a player's interface color and the actions bound to eight buttons, five in the LP group
 * and three in the RP group, each held as an ActionType. Field initializers give every slot an
 * empty ActionType before any constructor body runs. The color constructor then assigns default
 * items and spells to those instances, while the full constructor replaces them. The color falls
 * back to a shared default whenever none is set.
 */
package com.solnovex.entities;

import com.badlogic.gdx.graphics.Color;
import com.solnovex.enums.ItemType;
import com.solnovex.enums.SpellType;

import java.io.Serializable;

public class PlayerConfiguration implements Serializable {

	/**
	 * One Color instance shared by every configuration whose color is null; getColor hands out
	 * this same object, so changing its components changes the default everywhere.
	 */
	public static final Color DEFAULT_COLOR = new Color(0.11f, 0.03f, 0.23f, 0.83f);

	private Long id;
	
	private Color color;
	
	/**
	 * Created per instance; the no-argument constructor keeps these empty objects, and the full
	 * constructor overwrites them even when given null.
	 */
	private ActionType actionTypeLPButton1 = new ActionType();
	private ActionType actionTypeLPButton2 = new ActionType();
	private ActionType actionTypeLPButton3 = new ActionType();
	private ActionType actionTypeLPButton4 = new ActionType();
	private ActionType actionTypeLPButton5 = new ActionType();

	private ActionType actionTypeRPButton1 = new ActionType();
	private ActionType actionTypeRPButton2 = new ActionType();
	private ActionType actionTypeRPButton3 = new ActionType();
	
	public PlayerConfiguration() {
	}
	
	/**
	 * Configures the pre-created slots in place: the first two LP buttons get small health and
	 * mana potions, and the other three LP buttons and all three RP buttons get spells.
	 */
	public PlayerConfiguration(Color color) {
		this.color = color;
		
		actionTypeLPButton1.setItemType(ItemType.HEALTH_POTION_SMALL);
		actionTypeLPButton2.setItemType(ItemType.MANA_POTION_SMALL);
		actionTypeLPButton3.setSpellType(SpellType.THROWING_KNIFE);
		actionTypeLPButton4.setSpellType(SpellType.MAGIC_ARROW);
		actionTypeLPButton5.setSpellType(SpellType.MINOR_STRIKE);

		actionTypeRPButton1.setSpellType(SpellType.HEAL);
		actionTypeRPButton2.setSpellType(SpellType.HURRY);
		actionTypeRPButton3.setSpellType(SpellType.CREATE_ARROW);
	}
	
	public PlayerConfiguration(Color color, ActionType actionTypeLPButton1, ActionType actionTypeLPButton2, ActionType actionTypeLPButton3, ActionType actionTypeLPButton4, ActionType actionTypeLPButton5, 
			ActionType actionTypeRPButton1, ActionType actionTypeRPButton2, ActionType actionTypeRPButton3) {
		this.color = color;
		this.actionTypeLPButton1 = actionTypeLPButton1;
		this.actionTypeLPButton2 = actionTypeLPButton2;
		this.actionTypeLPButton3 = actionTypeLPButton3;
		this.actionTypeLPButton4 = actionTypeLPButton4;
		this.actionTypeLPButton5 = actionTypeLPButton5;
		this.actionTypeRPButton1 = actionTypeRPButton1;
		this.actionTypeRPButton2 = actionTypeRPButton2;
		this.actionTypeRPButton3 = actionTypeRPButton3;
	}
	
	public ActionType getActionTypeLPButton1() {
		return actionTypeLPButton1;
	}

	public ActionType getActionTypeLPButton2() {
		return actionTypeLPButton2;
	}

	public ActionType getActionTypeLPButton3() {
		return actionTypeLPButton3;
	}

	public ActionType getActionTypeLPButton4() {
		return actionTypeLPButton4;
	}

	public ActionType getActionTypeLPButton5() {
		return actionTypeLPButton5;
	}

	public ActionType getActionTypeRPButton1() {
		return actionTypeRPButton1;
	}

	public ActionType getActionTypeRPButton2() {
		return actionTypeRPButton2;
	}

	public ActionType getActionTypeRPButton3() {
		return actionTypeRPButton3;
	}
	
	public Color getColor() {
		// A null color yields DEFAULT_COLOR rather than null, so callers always get a Color, while
		// the field itself stays null.
		return color != null ? color : DEFAULT_COLOR  ;
	}
	
	public Long getId() {
		return id;
	}

	public void setActionTypeLPButton1(ActionType actionTypeLPButton1) {
		this.actionTypeLPButton1 = actionTypeLPButton1;
	}

	public void setActionTypeLPButton2(ActionType actionTypeLPButton2) {
		this.actionTypeLPButton2 = actionTypeLPButton2;
	}

	public void setActionTypeLPButton3(ActionType actionTypeLPButton3) {
		this.actionTypeLPButton3 = actionTypeLPButton3;
	}

	public void setActionTypeLPButton4(ActionType actionTypeLPButton4) {
		this.actionTypeLPButton4 = actionTypeLPButton4;
	}

	public void setActionTypeLPButton5(ActionType actionTypeLPButton5) {
		this.actionTypeLPButton5 = actionTypeLPButton5;
	}

	public void setActionTypeRPButton1(ActionType actionTypeRPButton1) {
		this.actionTypeRPButton1 = actionTypeRPButton1;
	}

	public void setActionTypeRPButton2(ActionType actionTypeRPButton2) {
		this.actionTypeRPButton2 = actionTypeRPButton2;
	}

	public void setActionTypeRPButton3(ActionType actionTypeRPButton3) {
		this.actionTypeRPButton3 = actionTypeRPButton3;
	}

	/**
	 * Writes the four components into the current Color object instead of replacing it, so a color
	 * must have been set first, and any other holder of that same object sees the change.
	 */
	public void setColor(float r, float g, float b, float a) {
		this.color.r = r;
		this.color.g = g;
		this.color.b = b;
		this.color.a = a;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
}
