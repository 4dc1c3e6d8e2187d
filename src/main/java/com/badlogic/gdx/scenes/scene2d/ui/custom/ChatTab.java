/*
 * Shows one chat channel or private conversation as a VisUI tab: a scroll pane of message labels
 * above a typing field. Messages come from the shared Toasts message list. fillMessages appends
 * those that match this tab's channel flags or its recipient, and marks each one as no longer new,
 * so later "only new" passes by any tab skip it. Typed text goes through the mute, empty and name
 * checks, then through the slash-command handlers, and otherwise goes to the channel picked by the
 * first true flag. On mobile, focus changes show or hide the Back/Send buttons in the panel's
 * handle area and the onscreen keyboard. The hasNewMessages flag drives the marker shown in the
 * tab title.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import app.core.ActionDispatcher;
import app.core.ChatMessage;
import app.core.ChatPanel;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.FocusHelper;
import app.core.GameApi;
import app.core.MobileDeviceCheck;
import app.core.MutedPlayerEntry;
import app.core.Player;
import app.core.PlayerIdComparator;
import app.core.PlayerNameComparator;
import com.badlogic.gdx.Gdx;
import app.core.ShopStyles;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import app.core.Toasts;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.LinkLabel;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** Chat tab showing the messages of one channel or private conversation, with a field for typing. */
public class ChatTab extends Tab {
	private ChatPanel chatHud;
	/**
	 * The last text this tab sent as chat, put back into the field by "/r" (trade tabs only) or
	 * "/repeat"; it stays null until something is sent.
	 */
	private String lastMessage;
	TextButton buttonBack;
	TextButton buttonSend;
	private Stage stage;
	/**
	 * Set whenever fillMessages appends a matching message, and cleared by setFocus or by
	 * getTabTitle while this tab is active and the chat is expanded.
	 */
	private boolean hasNewMessages = false;
	private Comparator<? super Player> playerNameComparator = new PlayerNameComparator();
	private Comparator<? super Player> playerIDComparator = new PlayerIdComparator();
	private String title;
	private boolean isToLocal;
	private boolean isToPublic;
	private boolean isToTrade;
	private boolean isToParty;
	private boolean isToGuild;
	/**
	 * A non-null recipient makes this a private tab; isToPlayer and the private-message filter
	 * both depend on it.
	 */
	private Player recipient;
	public static float originalYPos = 288.0F;
	private Table content;
	VisTable tableForPane;
	private ScrollPane scrollPane;
	private VisTextField visTypingField;

	public ChatTab (ChatPanel chatHud, String title, boolean isToPublic, boolean isToLocal, boolean isToTrade, boolean isToParty, boolean isToGuild, Player recipient, boolean closableByUser) {
		// VisUI's Tab takes (savable, closeableByUser), so chat tabs are never savable.
		super(false, closableByUser);

		this.chatHud = chatHud;
		// The stage is captured once here, so chatHud must already be on a stage when the tab is
		// built; unfocusAll and setKeyboardFocus later use this reference.
		this.stage = chatHud.getStage();
		this.title = title;
		this.isToLocal = isToLocal;
		this.isToPublic = isToPublic;
		this.isToTrade = isToTrade;
		this.isToParty = isToParty;
		this.isToGuild = isToGuild;
		this.recipient = recipient;

		content = new VisTable();
		VisTable typingArea = new VisTable();
		tableForPane = new VisTable();

		Skin skin = VisUI.getSkin();

		scrollPane = new ScrollPane(tableForPane, skin, "chat");
		scrollPane.setFlickScroll(true);
		scrollPane.setFadeScrollBars(false);
		// Horizontal scrolling is off so that wrapped labels fit the width and only vertical
		// scrolling remains.
		scrollPane.setScrollingDisabled(true, false);
		// A tap on the chat area is forwarded as a world tap, using raw screen coordinates from
		// Gdx.input rather than the pane-local x and y.
		scrollPane.addListener(new ActorGestureListener() {
			@Override
			public void tap (InputEvent event, float x, float y, int count, int button) {
				Player clientPlayerEntity = GameApi.world.getLocalPlayer();
				if (clientPlayerEntity != null) {
					ActionDispatcher.dispatchTap(clientPlayerEntity, Gdx.input.getX(), Gdx.input.getY(), count, button);
				}
			}
		});

		tableForPane.clearChildren();
		// An empty cell that grows vertically sits above every message and pushes the few early
		// lines to the bottom of the pane.
		tableForPane.add().growY().row();
		// Pulls in any messages already waiting and marks them as consumed.
		fillMessages(true);

		typingArea.add(scrollPane).padLeft(5f).grow().bottom().height(150).row();

		visTypingField = new VisTextField();
		// Input is capped at 100 characters, and setOnlyFontChars rejects characters the skin's
		// font cannot draw.
		visTypingField.setMaxLength(100);
		visTypingField.setHeight(30);
		visTypingField.setOnlyFontChars(true);

		// The Back and Send buttons are created only on mobile; on desktop buttonBack and
		// buttonSend stay null.
		if (MobileDeviceCheck.isMobile()) {
			visTypingField.addListener(new FocusListener() {
				@Override public void keyboardFocusChanged (FocusEvent event, Actor actor, boolean focused) {
					super.keyboardFocusChanged(event, actor, focused);
					repositionBasedOnFocus(focused);
				}
			});

			// A copy is made so that lowering the alpha to 0.6 does not change the shared
			// ShopStyles colour.
			Color transColor = new Color(ShopStyles.dangerColor);
			transColor.a = .6f;

			buttonBack = new TextButton("Back", skin, "regular");
			buttonBack.setColor(transColor);
			buttonBack.addListener(new ClickListener() {
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					// This acts on touchDown, so focus and the keyboard go away on press rather
					// than on release.
					removeFocusAndKB();

					return super.touchDown(event, x, y, pointer, button);
				}
			});

			buttonSend = new TextButton("Send", skin, "regular");
			buttonSend.setColor(transColor);
			buttonSend.addListener(new ClickListener() {
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					sendChatMessage();

					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}

		visTypingField.addListener(new InputListener() {
			@Override public boolean keyDown (InputEvent event, int keycode) {
				// Enter first sends. On mobile, Enter, Back and Escape then also drop focus, so
				// the keyboard closes after a send.
				if (keycode == Input.Keys.ENTER || keycode == Input.Keys.NUMPAD_ENTER) {
					sendChatMessage();
				}

				if (MobileDeviceCheck.isMobile() && (keycode == Input.Keys.ENTER || keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)) {
					removeFocusAndKB();
				}
				return super.keyDown(event, keycode);
			}

			// Returning false leaves key-up events unhandled for other listeners.
			@Override public boolean keyUp (InputEvent event, int keycode) {
				return false;
			}
		});
		typingArea.add(visTypingField).growX().height(40);

		// The pane starts at the bottom, where the newest messages are.
		scrollPane.setScrollPercentY(1.0f);
		scrollPane.setOverscroll(false, false);

		content.add(typingArea).growX();
	}

	/**
	 * Channel flags are OR-ed, so a tab built with several flags shows each of those kinds. A
	 * private message matches only when the recipient is its sender or its receiver; the
	 * isToPlayer check keeps recipient non-null before equals is called.
	 */
	private boolean thisTabShouldShowThisMessage(ChatMessage message) {
		return  (isToPublic && message.isPublic()) ||
				(isToParty && message.isParty()) ||
				(isToGuild && message.isGuild()) ||
				(isToLocal && message.isLocal()) ||
				(isToTrade && message.isTrade()) ||
				(isToPlayer() && message.isPrivate() && (recipient.equals(message.getSender()) || recipient.equals(message.getReceiver())));
	}

	public Player getRecipient() {
		return recipient;
	}

	public void setRecipient(Player recipient) {
		this.recipient = recipient;
	}

	/**
	 * Auto-scrolls only when the pane sits at 0 or 1. Zero also covers a list too short to scroll.
	 * validate runs first so the height of newly added rows counts before jumping to 1.0, and
	 * updateVisualScroll skips the smooth-scroll animation.
	 */
	private void checkIfIsOnBottomAndScrollDown () {
		// check if user is at the end of scroll, only auto scroll if user didnt scroll up

		float scrollY = scrollPane.getScrollPercentY();
		if (scrollY == 0 || scrollY == 1) {
			scrollPane.validate();
			scrollPane.setScrollPercentY(1.0f);
			scrollPane.updateVisualScroll();
		}
	}

	/**
	 * With onlyNew false, every matching message would be appended again whether or not it was
	 * already shown. Every caller in this class passes true.
	 */
	private synchronized void fillMessages (boolean onlyNew) {
		for (ChatMessage message : Toasts.getMessages()) {
			// check if we already display this message, skip it to prevent duplicates
			if (onlyNew && !message.isNew()) {
				continue;
			}

			// check for messages that should be displayed
			if (thisTabShouldShowThisMessage(message)) {
				// Clearing the flag here is what keeps the next pass, by this tab or any other,
				// from adding the same message twice.
				message.setNew(false);
				hasNewMessages = true;

				// link messages open the map at the shared position when clicked
				VisLabel label;
				// A line from a player (or the server) starts with the sender's shown name.
				String text = message.getSender() == null ? message.getText()
						: GameApi.world.formatName(message.getSender().getDisplayName()) + ": " + message.getText();
				// Link messages carry a world position. Clicking one stores that position in
				// Toasts and opens the local player's map.
				if (message.isLink()) {
					label = new LinkLabel(text, VisUI.getSkin().get("no-underline", LinkLabel.LinkLabelStyle.class));

					label.setAlignment(Align.left);
					label.addListener(new ClickListener() {
						@Override public void clicked (InputEvent event, float x, float y) {
							Toasts.setWorldPos(message.getX(), message.getY(), message.getZ());
							GameApi.world.getLocalPlayer().setMapOpen(true);

							super.clicked(event, x, y);
						}
					});
					label.setColor(ShopStyles.skyColor);
				} else {
					// Actor.setColor copies the message colour into the label, so forcing alpha to
					// 1 affects only this label.
					label = new VisLabel(text, Align.left);
					label.setColor(message.getColor());
					label.getColor().a = 1;
				}
				label.setWrap(true);

				// Each label takes the full width and wraps, and it is laid out at once so that
				// the scroll check sees the new height.
				tableForPane.add(label).left().bottom().growX().row();
				tableForPane.layout();
			}
		}

		// The pane is null until the tab has been added to one, so the title refresh is skipped
		// before then.
		if (hasNewMessages && getPane() != null) {
			getPane().updateTabTitle(this);
		}

		// drop the oldest messages once there are more than 100
		while (tableForPane.getChildren().size > 100) {
			tableForPane.removeActor(tableForPane.getChildren().get(0));
		}
	}

	/**
	 * Gives the level range for sharing experience, from level*2/3 to level*3/2. Level 30 gives
	 * 20.000002 and about 45, printed "20 up to 45."; level 31 gives "20.7 up to 46.5.".
	 */
	private static String getShareMessage(int level) {
		float min = 2f/3f;
		return formatFloat(level * min)  + " up to " + formatFloat(level / min) + ".";
	}

	/**
	 * One decimal, dropped when it is zero: 20.000002 gives "20", 20.666666 gives "20.7".
	 */
	private static String formatFloat(float value) {
		// Locale.US fixes the decimal separator as a dot, which the ".0" check relies on.
		String text = String.format(java.util.Locale.US, "%.1f", value);
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}

	/**
	 * Every branch that recognises a prefix returns true, even when parsing fails, so the text is
	 * never sent as chat. Only unrecognised text returns false.
	 */
	private boolean handleAdminCommnads(String command) {
		if (command.startsWith("/ban ")) {
			// For example, "/ban Name, 30, spam" gives name "Name", 30 minutes and reason " spam"
			// with its leading space. A missing field or a non-number throws, is caught, and shows
			// the usage tip.
			if (command.contains(",")) {
				try {
					command = command.replace("/ban ","");
					String[] commandArg = command.split(",");
					String name = commandArg[0];
							int minutes = Integer.valueOf(commandArg[1].trim());
					String reason = commandArg[2];
					GameApi.actions.banTimed(name,minutes,reason);
				} catch (Exception e) {
					Toasts.addTipPlain("Invalid ban command.  Use /ban playerName, timeInMinutes, reason");
				}
			} else {
				// Without a comma the whole rest of the text is taken as a name and flagged as
				// banned, with no duration.
				command = command.replace("/ban ","");
				GameApi.actions.setBanned(command, true);
			}
			return true;
		} else if (command.startsWith("/banbot ")) {
			try {
				command = command.replace("/banbot ","");
				String name = command.split(",")[0];
				int minutes = 0;
				// A zero-minute duration is passed with a fixed reason; the name is whatever comes
				// before the first comma.
				GameApi.actions.banTimed(name,minutes,"Cheating rule violation");
			} catch(Exception e){
				Toasts.setTooltip("Invalid ban command.  Use /banbot playerName", Color.WHITE);
			}
			return true;
		} else if (command.startsWith("/banname ")) {
			try {
				command = command.replace("/banname ","");
				String[] commandArg = command.split(",");
				String name = commandArg[0];
				int minutes = 0;
				// The minute count is optional and defaults to 0; a non-numeric one throws and
				// shows the usage tip.
				if (commandArg.length>1) {
					minutes = Integer.valueOf(commandArg[1].trim());
				}
				GameApi.actions.banTimed(name,minutes,"Naming rule violation");
			} catch (Exception e) {
				Toasts.setTooltip("Invalid ban command.  Use /banname playerName, timeInMinutes", Color.WHITE);
			}
			return true;
		} else if (command.startsWith("/unban ")) {
			command = command.replace("/unban ","");
			GameApi.actions.unban(command);
			return true;
		} else if (command.startsWith("/g ")) {
			command = command.replace("/g ","");
			GameApi.actions.sendBroadcast(command,true);
			return true;
		} else if (command.startsWith("/ir ")) {
			// The prefix is stripped and put back, so the broadcast still starts with "/ir ". The
			// "/ltb " branch below does the same.
			command = "/ir " + command.replace("/ir ","");
			GameApi.actions.sendBroadcast(command,true);
			return true;
		} else if (command.startsWith("/ltb ")) {
			command  = "/ltb " + command.replace("/ltb ","");
			GameApi.actions.sendBroadcast(command,true);
			return true;
		} else if (command.startsWith("/s ")) {
			// "/s " is forwarded as a broadcast starting with "/sp ".
			command = "/sp " + command.replace("/s ","");
			GameApi.actions.sendBroadcast(command,true);
			return true;
		} else if (command.startsWith("/b ")) {
			command = command.replace("/b ","");
			GameApi.actions.sendBroadcast(command,false);
			return true;
		} else if (command.startsWith("/sm ")) {
			command = command.replace("/sm ","");
			GameApi.actions.sendServerMessage(command);
			return true;
		} else if (command.equals("/ona") || command.equals("/onaa") || command.equals("/one") || command.equals("/onee")) {
			GameApi.actions.sendBroadcast(command, false);
			return true;
		} else if (command.startsWith("/clear")) {
			// A bare "/clear" passes a null map name; "/clear X" passes "X".
			String mapName = null;
			if (command.contains("/clear ")) {
				mapName = command.replace("/clear ","");
			}
			GameApi.actions.clearChat(mapName);
			return true;
		} else if (command.startsWith("/shutdown")) {
			// A missing minute count leaves the shutdown at 0 minutes; a non-numeric one shows
			// the usage tip instead.
			int minutes = 0;
			// "/shutdown 5" shuts down in 5 minutes and "/shutdown" in 0, while "/shutdown soon"
			// only shows the tip.
			if (command.contains("/shutdown ")) {
				try {
					command = command.replace("/shutdown ","");
					minutes = Integer.parseInt(command);
				} catch (Exception e) {
					Toasts.addTipPlain("Invalid shutdown command.  Use /shutdown timeInMinutes");
					return true;
				}
			}
			GameApi.actions.shutdown(minutes);
			return true;
		} else if (command.startsWith("/vi")) {
			GameApi.actions.setInvisible(false);
			return true;
		} else if (command.startsWith("/inv")) {
			GameApi.actions.setInvisible(true);
			return true;
		}
		return false;
	}

	private void removeFocusAndKB () {
		// unfocusAll alone does not remove the mobile buttons, so the hide path is also called
		// directly.
		stage.unfocusAll();
		repositionBasedOnFocus(false);
	}

	/**
	 * Order: mute check, empty check, name check, then command handling. The field is cleared
	 * after commands and sends, but not after a repeat or when the player has no name. Any
	 * exception is logged and reported to the user with a tip.
	 */
	private void sendChatMessage () {
		try {
			if (!validateMuted()) {
				return;
			}

			String message = validateTextMessage(visTypingField.getText());

			// The field keeps its text when the player has no name, so nothing typed is lost.
			if (GameApi.world.getLocalPlayer().getName() == null || GameApi.world.getLocalPlayer().getName().equalsIgnoreCase("")) {
				Toasts.addTip("You need to choose a name before sending messages", ShopStyles.shadeColor);
			} else {
				// validateCommand returns true when it has consumed the text, so commands skip
				// sending but still reach the clear below.
				if (message != null && !validateCommand(message)) {
					// The repeat check comes before lastMessage is updated, so "/repeat" never
					// replaces the stored text. It returns before the clear so that the restored
					// text stays in the field.
					if ((isToTrade && message.equals("/r")) || message.equals("/repeat")) {
						if (lastMessage != null) {
							visTypingField.setText(lastMessage);
						}
						return;
					} else {
						this.lastMessage = message;
					}

					// When several flags are set, only the first in this order is used: public,
					// local, trade, party, guild, then private.
					if (isToPublic) {
						GameApi.actions.sendPublic(GameApi.world.getLocalPlayer(), message);
					} else if (isToLocal) {
						GameApi.actions.sendLocal(GameApi.world.getLocalPlayer(), message);
					} else if (isToTrade) {
						GameApi.actions.sendTrade(GameApi.world.getLocalPlayer(), message);
					} else if (isToParty) {
						GameApi.actions.sendParty(GameApi.world.getLocalPlayer(), message);
					} else if (isToGuild) {
						GameApi.actions.sendGuild(GameApi.world.getLocalPlayer(), message);
					} else if (recipient != null) {
						GameApi.actions.sendPrivate(GameApi.world.getLocalPlayer(), recipient, message);
					}
				}

				visTypingField.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toasts.addTipPlain("Message could not be sent.");
		}
	}

	/**
	 * Only local, party, guild and private tabs can share a position; public and trade tabs get a
	 * refusal tip.
	 */
	private void sendPositionMessage () {
		try {
			String message = null;
			if (isToLocal || isToParty || isToGuild || recipient != null) {
				Vector3 mapPos = Toasts.getScreenPos();
				// A null or all-zero marked position counts as nothing marked, and the player is
				// asked to mark one first.
				if (mapPos != null && !mapPos.isZero()) {
					GameApi.actions.sharePosition(GameApi.world.getLocalPlayer(), recipient, isToLocal, isToParty, isToGuild, (int)mapPos.x, (int)mapPos.y, (int)mapPos.z);
				} else {
					message = "Mark a position at your Full Map Window to share.";
				}
			} else {
				message = "You can't send position at this chat.";
			}

			if (message != null) {
				Toasts.addTipPlain(message);
			}
		}catch (Exception e) {
			e.printStackTrace();
			Toasts.addTipPlain("Message could not be sent.");
		}
	}

	private boolean validateCommand (String message) {
		if (message == null) {
			return false;
		}

		// Returns false so that sendChatMessage, which checks the same condition, can restore
		// lastMessage.
		if ((isToTrade && message.equals("/r")) || message.equals("/repeat")) {
			return false;
		} else if (message.equals("/h") || message.equals("/help")) {
			ChatMessage chatMessage = new ChatMessage("Available commands include \n" +
					"[All Tabs]: \n" +
					"    /on or /online: Show players online at this server \n" +
					"    /rs or /reset: Reset the exp/hour at hud bar \n" +
					"    /rsc: Reset the exp/hour at hud bar AND Session Info \n" +
					"    /m playername or /p playername: Start a private chat with a player named 'playername' \n" +
					"    /f or /friends: Show online players from your friend list \n" +
					"    /add playername: Add a player named 'playername' to your friends list\n" +
					"    /remove playername or /rem playername: Remove a player named 'playername' from your friends list\n" +
					"    /mute playername: Add a player named 'playername' to your muted list\n" +
					"    /unmute playername: Removes a player named 'playername' from your muted list\n" +
					"    /muted: Shows your muted list\n" +
					"    /find playername: Changes the target of the Find Target Spell\n" +
					"    /heal playername: Changes the target of the Heal target Spell (variations are /heal2, /heal3, /sheal)\n" +
					"    /rune: Show the Rune Selection Screen for the spell Create Rune \n" +
					"    /rc number: Responds to the captcha asked when creating runes or arrows \n" +
					"    /house: Show a description screen for the house you are looking at \n" +
					"    /share: Show minimum and maximum level to share exp \n" +
					"    /pos: Share the current marked position at Full Map Window with this chat tab \n" +
					"[Private Chat Tabs]: \n" +
					"    Commands /add /rem /mute /unmute /find and /heal will be target to this tabs player\n" +
					"[Trade Tab]: \n" +
					"    /r or /repeat: Repeat the last message sent to Trade Tab \n" +
					" ", false, true, false, null, null, null, null, null);
			// Help and other info texts are added to the shared message list, so they appear
			// through the normal fillMessages path rather than being added to this tab directly.
			Toasts.getMessages().add(chatMessage);
			Toasts.setMessageShownFlag(true);
			return true;
		} else if (message.equals("/rune")) {
			GameApi.world.getLocalPlayer().setRuneFlag(true);
			return true;
		} else if (message.startsWith("/rc")) {
			// "/rc 123" answers with 123. A bare "/rc", or any non-numeric answer, fails to parse
			// and is swallowed without feedback.
			String key = message.replace("/rc ","");
			try {
				long captchaKey = Long.parseLong(key);
				GameApi.actions.answerCaptcha(captchaKey);
			} catch (Exception e) {
				// a non-numeric answer is ignored
			}
			return true;
		} else if (message.equals("/rs") || message.equals("/reset")) {
			Toasts.resetTimestamps();
			Toasts.addTipPlain("Exp/Hour rate reseted.");
			return true;
		} else if (message.equals("/rsc")) {
			Toasts.resetTimestamps();
			GameApi.world.getLocalPlayer().getSessionTracker().reset();
			Toasts.addTipPlain("Exp/Hour rate and Session reseted.");
			return true;
		} else if (message.equals("/share")) {
			String msg = "You can share exp with Level " + getShareMessage(GameApi.world.getLocalPlayer().getLevel());

			Toasts.addTipPlain(msg);
			ChatMessage chatMessage = new ChatMessage(msg, false, true, false, null, null, null, null, null);
			Toasts.getMessages().add(chatMessage);
			Toasts.setMessageShownFlag(true);
			return true;
		} else if (message.equals("/house")) {
			GameApi.actions.openHouse();
			return true;
		} else if (message.startsWith("/m ") || message.startsWith("/p ")) {
			// Both prefixes are stripped, then the name is trimmed. A private tab is opened only
			// when a player with that name is found; otherwise the command silently does nothing.
			String receiverName = message.replace("/m ", "").replace("/p ", "").trim();
			Player receiver = GameApi.world.findMapByName(receiverName);
			if (receiver != null) {
				chatHud.addTab(GameApi.world.formatName(receiver.getName()), false, false, false, false, false, receiver, true, true);
			}

			return true;
		} else if (message.equals("/online") || message.equals("/on")) {
			// The local player is listed first, then the others sorted by name. With two others
			// the text is " 3 players online: Me, A, B", since the count adds 1 for the local
			// player to the size of getMapsById.
			String channelName = "" + GameApi.world.getDisplayName(GameApi.world.getLocalPlayer());
			List<Player> values = new ArrayList<>(GameApi.world.getMaps());
			Collections.sort(values, playerNameComparator);
			for (Player p : values) {
				channelName = channelName + ", " + GameApi.world.getDisplayName(p);
			}
			String msgText;
			if (GameApi.world.getMapsById().isEmpty()) {
				msgText = " 1 player online: " + channelName;
			} else {
				msgText = " " + (GameApi.world.getMapsById().size() + 1) + " players online: " + channelName;
			}
			ChatMessage chatMessage = new ChatMessage(msgText, false, true, false, null, null, null, null, null);
			Toasts.getMessages().add(chatMessage);
			Toasts.setMessageShownFlag(true);
			return true;
		} else if (message.equalsIgnoreCase("/f") || message.equalsIgnoreCase("/friends")) {
			int count = 0;
			String channelName = "";
			String separator = "";
			List<Player> values = new ArrayList<>(GameApi.world.getMaps());
			Collections.sort(values, playerNameComparator);
			for (Player p : values) {
				if (GameApi.world.getLocalPlayer().isFriendOnline(p)) {
					channelName = channelName + separator + GameApi.world.getDisplayName(p);
					separator = ", ";
					count++;
				}
			}
			ChatMessage chatMessage;
			String msgText;
			if (count == 0) {
				msgText = "You have no friends online.";
			} else {
				msgText = " " + count + " friends online: " + channelName;
			}
			chatMessage = new ChatMessage(msgText, false, true, false, null, null, null, null, null);
			Toasts.getMessages().add(chatMessage);
			Toasts.setMessageShownFlag(true);
			return true;
		} else if (message.equals("/add") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.setFriend(name, null, true);
			}
			return true;
		} else if (message.startsWith("/add ")) {
			String name = message.replace("/add ", "");
			GameApi.actions.setFriend(name, null, true);
			return true;
		} else if ((message.equals("/remove") || message.equals("/rem")) && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.setFriend(name, null, false);
			}
			return true;
		} else if (message.startsWith("/remove ") || message.startsWith("/rem ")) {
			String name = message.replace("/remove ", "").replace("/rem ", "");
			GameApi.actions.setFriend(name, null, false);
			return true;
		} else if (message.equalsIgnoreCase("/muted")) {
			int count = 0;
			String channelName = "";
			String separator = "";
			for (MutedPlayerEntry entry : GameApi.world.getLocalPlayer().getMutedEntries()) {
				channelName = channelName + separator + GameApi.world.formatName(entry.getId());
				separator = ", ";
				count++;
			}
			ChatMessage chatMessage;
			String msgText;
			if (count == 0) {
				msgText = "You have no muted players.";
			} else {
				msgText = " " + count + " players muted: " + channelName;
			}
			chatMessage = new ChatMessage(msgText, false, true, false, null, null, null, null, null);
			Toasts.getMessages().add(chatMessage);
			Toasts.setMessageShownFlag(true);
			return true;
		} else if (message.equals("/mute") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.setMuted(name, null, true);
			}
			return true;
		} else if (message.startsWith("/mute ")) {
			String name = message.replace("/mute ", "");
			GameApi.actions.setMuted(name, null, true);
			return true;
		} else if (message.equals("/unmute") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.setMuted(name, null, false);
			}
			return true;
		} else if (message.startsWith("/unmute ")) {
			String name = message.replace("/unmute ", "");
			GameApi.actions.setMuted(name, null, false);
			return true;
		} else if (message.equals("/find") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.findPlayer(name);
			}
			return true;
		} else if (message.startsWith("/find ")) {
			String name = message.replace("/find ", "");
			GameApi.actions.findPlayer(name);
			return true;
		} else if (message.equals("/heal") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				// The heal variant is passed as a number: 1 for /heal, 2 for /heal2, 3 for /heal3
				// and 4 for /sheal.
				GameApi.actions.heal(name, 1);
			}
			return true;
		} else if (message.startsWith("/heal ")) {
			String name = message.replace("/heal ", "");
			GameApi.actions.heal(name, 1);
			return true;
		} else if (message.equals("/heal2") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.heal(name, 2);
			}
			return true;
		} else if (message.startsWith("/heal2 ")) {
			String name = message.replace("/heal2 ", "");
			GameApi.actions.heal(name, 2);
			return true;
		} else if (message.equals("/heal3") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.heal(name, 3);
			}
			return true;
		} else if (message.startsWith("/heal3 ")) {
			String name = message.replace("/heal3 ", "");
			GameApi.actions.heal(name, 3);
			return true;
		} else if (message.equals("/sheal") && isToPlayer()) {
			String name = recipient.getName();
			if (name != null) {
				GameApi.actions.heal(name, 4);
			}
			return true;
		}  else if (message.startsWith("/sheal ")) {
			String name = message.replace("/sheal ", "");
			GameApi.actions.heal(name, 4);
			return true;
		} else if (message.equals("/pos")) {
			sendPositionMessage();
		} else if (GameApi.world.getLocalPlayer().isAdmin() && handleAdminCommnads(message)) {
			return true;
		}

		// any other slash command is swallowed instead of being sent as chat
		return message.startsWith("/");
	}

	/**
	 * Returns false, and clears the field, while a mute is active. A remaining time of 12.7 is
	 * shown as 12 seconds. Any exception also blocks sending.
	 */
	private boolean validateMuted () {
		// don't accept messages if we are currently muted
		try {
			Player clientPlayer = GameApi.world.getLocalPlayer();
			if ((clientPlayer != null) && clientPlayer.getMuteRemaining() > 0) {
				Toasts.setTooltip("You are muted for " +(int)clientPlayer.getMuteRemaining() + " seconds.", Color.WHITE);
				visTypingField.setText("");
				return false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Whitespace-only input becomes null, which sendChatMessage treats as nothing to send while
	 * still clearing the field.
	 */
	private String validateTextMessage(String message) {
		message = message.trim();
		if (message.length() > 0) {
			return message;
		} else {
			return null;
		}
	}

	@Override public void dispose () {
		super.dispose();
	}

	/**
	 * The pane asks for the content each time it shows this tab, so new messages are pulled in and
	 * the list is re-scrolled first.
	 */
	@Override public Table getContentTable () {
		fillMessages(true);
		checkIfIsOnBottomAndScrollDown();
		return content;
	}

	@Override
	public String getTabTitle () {
		// Viewing the active tab with the chat expanded counts as reading it, which clears the
		// marker before the title is built.
		if(getPane() != null && this.equals(getPane().getActiveTab()) && chatHud.isChatExpanded()) {
			hasNewMessages = false;
		}

		if (hasNewMessages) {
			chatHud.refreshButton();
			// Titles are cut to 15 characters, and unread tabs get a "#" for private or "*" for
			// channels, so "Trade" with unread messages shows as "*Trade".
			return (isToPlayer() ? "#" : "*") + title.substring(0, Math.min(title.length(), 15));
		} else {
			return title.substring(0, Math.min(title.length(), 15));
		}
	}

	public boolean isHasNewMessages () {
		return hasNewMessages;
	}

	public boolean isToGuild () {
		return isToGuild;
	}

	public boolean isToLocal () {
		return isToLocal;
	}

	public boolean isToParty () {
		return isToParty;
	}

	public boolean isToPlayer () {
		return recipient != null;
	}

	public boolean isToPublic () {
		return isToPublic;
	}

	public void repositionBasedOnFocus (boolean setVisible) {
		if (setVisible) {
			// Back goes at the top and Send at the bottom of the panel's handle area; both buttons
			// exist only on mobile.
			chatHud.handleArea.add(buttonBack).width(100).height(40).right().top().padBottom(10).row();
			chatHud.handleArea.add(buttonSend).width(100).height(40).right().bottom().padBottom(70);

			visTypingField.getOnscreenKeyboard().show(true);
		} else {
			// Hiding clears every child of handleArea, not just the two buttons.
			chatHud.handleArea.clearChildren();

			visTypingField.getOnscreenKeyboard().show(false);
		}
	}

	/**
	 * getPane must be non-null here. On mobile keyboard focus is not set, since the focus listener
	 * would then show the keyboard and buttons.
	 */
	public void setFocus () {
		hasNewMessages = false;
		getPane().updateTabTitle(this);
		chatHud.refreshButton();
		if (!MobileDeviceCheck.isMobile()) {
			stage.setKeyboardFocus(visTypingField);
			visTypingField.focusGained();
			FocusHelper.focusField(visTypingField);
		}
	}

	public void setHasNewMessages (boolean hasNewMessages) {
		this.hasNewMessages = hasNewMessages;
	}

	/**
	 * Used to refresh the tab outside getContentTable, with the same new-message pass and
	 * bottom-scroll check.
	 */
	public void updateContent () {
		fillMessages(true);
		checkIfIsOnBottomAndScrollDown();
	}
}
