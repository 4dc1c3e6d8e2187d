/*
 * Catalogues player-facing messages, each pairing a numeric id with its English text, grouped by
 * area: naming, combat, targeting, store, party, training, puzzles, quests, system, exchange,
 * guilds, tasks, arena, and class or server changes. getById scans the constants in declaration
 * order and returns the first with a matching id, or null. Ids are neither sequential nor of one
 * length, so a message's id cannot be inferred from its neighbours, and each new constant needs an
 * id not already used.
 */
package com.solnovex.enums;

public enum Messages {	

	/**
	 * Ids here do not follow declaration order: 1011 and 101 come before 1001, so a new id must be
	 * checked against the whole list, not just nearby entries.
	 */
	INVALID_NAME(1011, "Please enter a valid name."),
	CHANGE_NAME_ALLOWED(101, "You can now change your name."),
	NOT_ENOUGH_MANA(1001, "You don't have enough mana."), 

	//combat -------------------------------------------------------------------
	NOT_ENOUGH_ARROWS(1002, "You don't have enough arrows."),
	NOT_ENOUGH_SPIRIT_POINTS(1003, "You don't have enough spirit points."),  
	NOT_RIGHT_CLASS_TO_CREATE_RUNE(1004, "Your class can't create this type of rune."), 
	
	/**
	 * The 15 minutes exist only in this text; nothing in the enum enforces or computes the
	 * duration.
	 */
	YOU_HAVE_15_MINUTES_TO_CREATE(1005, "Your can create objects for 15 minutes."),
	
	/**
	 * A five-digit id among four-digit ones; ids are compared exactly, so 10011 and 1001 are
	 * distinct messages.
	 */
	YOU_MUST_WAIT_TWO_MINUTES_TO_TRADE(10011, "You must wait 2 minutes to send another message to trade channel."), 

	SPELL_CANT_CAST_THERE(2001, "You can't cast the spell there."), 
	EXHAUSTED(2002, "You are exhausted."), 
	TOO_FAR_AWAY(2003, "Too far away."), 
	TARGET_REQUIRED(2004, "You need to cast this spell on a target."), 
	TARGET_LOST(2005, "Target lost."),

	/**
	 * The three heal-target messages differ only in the command named in the text and in the last
	 * digit of their ids, 200411 to 200413.
	 */
	HEAL_TARGET_REQUIRED(200411,"You have no target set. Use /heal playername to set the heal target."),
	HEAL_TARGET2_REQUIRED(200412,"You have no target set. Use /heal2 playername to set the heal target."),
	HEAL_TARGET3_REQUIRED(200413,"You have no target set. Use /heal3 playername to set the heal target."),
	HEAL_TARGET_NOT_ONLINE(20042, "Your target is not online."), 

	HEAL_TARGET_ADD_FAILED_NOT_ONLINE(20043, "Failed to change target, player is not online."),
	HEAL_TARGET_ADD_FAILED_YOURSELF(20044, "Failed to change target, you cant target yourself."), 

	/**
	 * Uses 200511 while its two companions use 20053 and 20054, so id length does not mark a
	 * group.
	 */
	FIND_TARGET_REQUIRED(200511,"You have no target set. Use /find playername to set the target."),
	FIND_TARGET_ADD_FAILED_NOT_ONLINE(20053, "Failed to change target, player is not online."),
	FIND_TARGET_ADD_FAILED_YOURSELF(20054, "Failed to change target, you cant target yourself."), 

	//--------------------------------------------------------------------------
	YOU_CANT_AFFORD_SKULL(200610, "You dont have enough gold to fight players."), 
	YOU_CANT_ATTACK_PARTY_MEMBERS(200611, "You cant attack members of your party."),
	YOU_CANT_ATTACK_WHILE_STACKED(200612, "You cant attack while stacked."),
	YOU_CANT_ATTACK_PLAYERS(200613, "You cant attack players."),
	YOU_CANT_ATTACK_UNMARKED_PLAYERS(200614, "You cant attack unmarked players."),
	YOU_CANT_ATTACK_PLAYERS_IN_PROTECTION_ZONE(200615, "You cant attack players in protection zone."),
	YOU_CANT_ATTACK_IN_PROTECTION_ZONE(200616, "You cant attack in protection zone."),

	//store ---------------------------------------------------------------------
	YOU_CANT_AFFORD(2007, "You dont have enough gold."),
	INVALID_NUMBER(20071, "Please enter a valid number."),
	PLEASE_TRY_AGAIN(20072, "Please try again."),
	YOU_CANT_AFFORD_COINS(2008, "You dont have enough gems."),
	YOU_DONT_HAVE_ENOUGH_SPACE(2009, "You dont have enough space."),  
	YOU_DONT_HAVE_THIS_ITEM_TO_SELL(2010, "You dont have this item to sell."), 
	YOU_DONT_HAVE_THIS_ITEM(20101, "You dont have this item."),
	YOU_DONT_HAVE_LEVEL_REQUIRED(20102, "You dont have the level required."),
	YOU_DONT_HAVE_REQUIRED_ITEM(20103, "You dont have the item required."),

	/**
	 * This text and the next end with a space, so a name can be appended without adding a
	 * separator.
	 */
	THIS_SPELL_CAN_ONLY_BE_USED_BY(2011, "This spell can only be used by "),
	THIS_ITEM_CAN_ONLY_BE_USED_BY(20111, "This item can only be used by "),
	YOU_ARE_NOT_THE_OWNER(2012, "You are not the owner."),
	ITEM_NOT_AVAILABLE(2013, "This item is not available anymore."),
	YOU_DONT_HAVE_SPACE_STORE(2014, "You cant add more itens."),


	//party----------------------------------------------------------------------	
	PLAYER_ALREADY_IN_A_PARTY(3001, " is already member of a party."), 
	PLAYER_INVITED_YOU_TO_PARTY(3002, " invited you to his party."), 
	PLAYER_HAS_BEEN_INVITED_TO_YOUR_PARTY(3003, " has been invited to the party."), 
	PLAYER_REJECTED_YOUR_PARTY(3004, " rejected your party invitation."), 
	PLAYER_JOINED_YOUR_PARTY(3005, " joined the party."),  


	PLAYER_LEFT_YOUR_PARTY(3006, " left the party."), 

	//trainer------------------------------------------------------------------

	YOU_CANT_TRAIN_LONGER(4001, "You cant have more than 12 hours."), 
	YOU_DONT_HAVE_TRAINING_TIME(4002, "You dont have any training time."),
	YOU_DONT_HAVE_LEVEL_FOR_TRAINING(4003, "You need level 30 for offline training."),

	//puzzzle-------------------------------------------------------------------
	THIS_CHEST_IS_EMPTY(5000, "This is empty."),
	YOU_FOUND_A_REWARD_BUT_CANT_TAKE_IT(5001, "You found a reward but you have no room for it."),
	YOU_ALREADY_FACED_THAT_CHALLENGE(5002, "You already faced that challenge."),
	YOU_ALREADY_DELIVERED_PRESENTS(5003, "You already delivered presents this year."), 
	YOU_DONT_HAVE_ENOUGH_STOLEN_PRESENTS(5004, "You dont have enough Stolen Presents."), 

	//Quest---------------------------------------------------------------------
	YOU_NEED_FOUR_MEMBER(50011, "You need four and only four players in your team."), 
	ONLY_THE_LEADER_CAN_ACTIVATE(50012, "Only the leader can activate the quest."),
	YOU_CANT_ENTER_RIGHT_NOW(50013, "You cant enter the quest right now."),

	//system-------------------------------------------------------------------
	YOU_CANT_LOGOUT_NOW(6001, "You cant logout now."),



	//exchange------------------------------------------------------------------
	PLEASE_SELECT_PRICE(6101, "Please select the offer price."),
	PLEASE_SELECT_AMOUNT(6102, "Please select the offer amount."),
	PLEASE_SELECT_ITEM(6103, "Please select the item."),
	FAILED_TO_ADD_OFFER(6104, "Failed to add offer."),
	OFFER_ADDED(6105, "You offer has been created."),
	OFFER_NOT_FOUND(6106, "Offer not found."),
	OFFER_LIMITE_EXCEED(6107, "Offer not added, limit exceeded."),
	DEPOT_ITEM_LIMIT_EXCEED(6108, "Depot limit exceeded. You must clear your depot first."),
	DEPOT_ITEM_LIMIT_EXCEED_FAIL_TO_PROCESS(6109, "Your depot is full. Clear your depot and relog to process pending offers."),

	BOT_BEHAVIOUR_DETECTED(6205, "You have been detected as an automation."),

	//Guild ---------------------------------------------------------------------
	YOU_ARE_ALREADY_MEMBER_OF_A_GUILD(63011, "You are already member of a guild."),
	GUILD_NAME_IN_USE(63012, "There is already a guild with that name."),
	YOUR_ARE_NOT_GUILD_LEADER(63013, "Only the guild leader can delete the guild."),
	INVITATION_ACCEPTED(63014, "Invitation accepted."),
	INVITATION_DECLINED(63015, "Invitation declined."),
	INVITATION_REMOVED(63016, "Invitation removed."),
	INVITATION_NOT_FOUND(63017, "Invitation not found."),
	YOU_ARE_ALREADY_LEADER_OF_A_GUILD(63018, "You are already the lider of the guild."),
	MEMBER_NOT_FOUND(63019, "Member not found."),
	MEMBER_ALREADY_VICE(63020, "Member is already vice leader."),
	MEMBER_ALREADY_NOT_VICE(63021, "Member is already not vice leader."),
	/**
	 * 630211 and 63021 are separate ids despite the shared prefix; getById treats them as
	 * unrelated.
	 */
	MEMBER_ALREADY_LEADER(630211, "Member is already leader."),
	YOU_ARE_NOT_THE_LEADER(63022, "You are not the leader."),
	BADGE_CHANGED(63023, "Badge Changed."),
	BADGE_IN_USE(63024, "This Badge is in use already. Please choose another."),
	OPERATION_FAILED(63025, "Failed to execute this action. Please try again later."),

	//Tasks ---------------------------------------------------------------------
	TASK_YOU_DONT_HAVE_ENOUGH_LEVEL(64001, "You don't have the required level."), 
	TASK_YOU_DONT_HAVE_ENOUGH_POINTS(64002, "You don't have the required points."), 
	TASK_YOU_HAVE_FINISHED_TASK(64003, "You have finished the task "),
	TASK_YOU_CANT_START_THIS_TASK(64004, "You can't start this task. Finish your active tasks and try again."),
	TASK_YOU_HAVE_NO_COLLECTED_TASKS(64005, "You have no collected tasks. Collect your reward before fighting the boss."),

	//Arena----------------------------------------------------------------------

	YOU_MUST_FIGHT_ONLY_ONE_OPPONENT(65001, "You must fight one opponent."),
	THERE_IS_ALREADY_A_FIGHT_IN_PROGRESS(65002, "There is already a match in progress."),
	/**
	 * Like TASK_YOU_HAVE_FINISHED_TASK, this text ends with a space so a name appended to it reads
	 * as one sentence.
	 */
	YOU_WON_THE_MATCH(65003, "Congratulations, you won the match against "),
	YOU_LOST_THE_MATCH(65004, "You lost the match!"),
	YOU_MUST_PAY_THE_FEE(65005, "You must pay the fee to fight!"),
	YOU_MUST_BET_FIRST(65006, "You must place your bet first, talk to the NPC!"),
	YOU_DIDNT_MANAGE_TO_KILL_YOUR_OPPONENT(65007, "You didn't manage to kill your opponent in time!"),

	//Change Class and Server----------------------------------------------------

	CHANGE_CLASS_IN_NPC(70001, "You need to find an NPC (near bank) to change class."),
	CHANGE_SERVER_NON_PVP_DENIED(70002, "You can't change from an Optional PVP Server to an Open PVP Server."),
	CHANGE_SERVER_NON_PVP_DENIED_SKULLED(70003, "You can't change to an Optional PVP Server with a skull mark or war mode."),
	
	
	/**
	 * The lone semicolon ends the constant list, letting every entry above keep a trailing comma
	 * so entries can be added or removed without editing neighbours.
	 */
	;

	/**
	 * Public and not final, so an assignment to text or id changes that constant for the whole
	 * program and can change what getById finds.
	 */
	public String text;
	public int id;

	Messages(int id, String text) {
		this.text = text;
		this.id = id;
	}

	/**
	 * Linear search over all constants on each call; a duplicated id would resolve to the earlier
	 * declaration, and an unknown id returns null.
	 */
	public static Messages getById(int id) {
		for (Messages e : values()) {
			if (e.id == id) return e;
		}
		return null;
	}

}
