/*
 * Applies server messages to the local player held by GameApi.ClientHolder. handleEvent tests each
 * message against every known type with separate checks, not else-if. Each branch turns names into
 * players through findPlayer before updating trades, party state or records. buildRoom and
 * buildRecords turn wire messages into the Party and SessionEntry objects those branches use.
 */
package app.core;

import com.esotericsoftware.kryonet.Connection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServerEventHandler {

	/**
	 * Rebuilds a Party from the update's names, adding whatever findPlayer returns for each
	 * invited and member name.
	 */
	private static Party buildRoom(PartyUpdate event) {
		Party room = new Party();
		room.setId(event.id);
		room.setLeader(GameApi.ClientHolder.findPlayer(event.leaderName));
		for (String name : event.invitedNames) {
			room.getInvited().add(GameApi.ClientHolder.findPlayer(name));
		}
		for (String name : event.memberNames) {
			room.getMembers().add(GameApi.ClientHolder.findPlayer(name));
		}
		return room;
	}

	/**
	 * Builds one SessionEntry per section. Each Span carries an id in start, converted by fromId,
	 * and a value in end, and null or empty span lists are skipped.
	 */
	private static List<SessionEntry> buildRecords(ResourceIndex index) {
		List<SessionEntry> result = new ArrayList<SessionEntry>();
		for (ResourceIndex.Section item : index.sections) {
			SessionEntry match = new SessionEntry();
			match.setOwner(GameApi.ClientHolder.findPlayer(item.name));
			// The section size is negated and passed with the current time to
			// DateUtils.addSeconds.
			match.setDate(DateUtils.addSeconds(new Date(), -item.size));
			match.setOffset(item.offset);
			if (item.elements != null && !item.elements.isEmpty()) {
				for (ResourceIndex.Span sub : item.elements) {
					match.addElement(Element.fromId(sub.start), sub.end);
				}
			}
			if (item.extraElements != null && !item.extraElements.isEmpty()) {
				for (ResourceIndex.Span sub : item.extraElements) {
					match.addExtraElement(Element.fromId(sub.start), sub.end);
				}
			}
			if (item.items != null && !item.items.isEmpty()) {
				for (ResourceIndex.Span sub : item.items) {
					match.addItem(Item.fromId(sub.start), sub.end);
				}
			}
			if (item.extraItems != null && !item.extraItems.isEmpty()) {
				for (ResourceIndex.Span sub : item.extraItems) {
					match.addExtraItem(Item.fromId(sub.start), sub.end);
				}
			}
			result.add(match);
		}
		return result;
	}

	public static void handleEvent(Object eventData, Connection connection) {
		if (eventData instanceof KeyValueRecord) {
			KeyValueRecord data = (KeyValueRecord) eventData;
			Player p = GameApi.ClientHolder.findPlayer(data.name);
			if (p != null) {
				GameApi.ClientHolder.getPlayer().updatePlayer(p);
			}
		}
		if (eventData instanceof Option2) {
			Option2 data = (Option2) eventData;
			Player p = GameApi.ClientHolder.findPlayer(data.value);
			// If not selected, the player is updated; if selected, the trade findTrade returns for
			// that player is removed.
			if (!data.selected) {
				GameApi.ClientHolder.getPlayer().updatePlayer(p);
			} else {
				GameApi.ClientHolder.getPlayer().getTrades().remove(GameApi.ClientHolder.getPlayer().findTrade(p));
			}
		}
		if (eventData instanceof PartyUpdate) {
			Party room = buildRoom((PartyUpdate) eventData);
			// An open room with a leader is handled by the local player's role. A member or leader
			// makes it the pending trade and clears offers. An invited player refreshes the party
			// and adds the room as an offer. Anyone else has the pending trade cleared and the
			// leader and party refreshed.
			if (room.getLeader() != null && !room.isClosed()) {
				if (room.getMembers().contains(GameApi.ClientHolder.getPlayer()) || room.getLeader().equals(GameApi.ClientHolder.getPlayer())) {
					GameApi.ClientHolder.getPlayer().setPendingTrade(room);
					GameApi.ClientHolder.getPlayer().getTrades().clear();
				} else if (room.getInvited().contains(GameApi.ClientHolder.getPlayer())) {
					GameApi.ClientHolder.getPlayer().refreshParty(room.getId());
					GameApi.ClientHolder.getPlayer().getTrades().add(room);
				} else {
					GameApi.ClientHolder.getPlayer().setPendingTrade(null);
					GameApi.ClientHolder.getPlayer().updatePlayer(room.getLeader());
					GameApi.ClientHolder.getPlayer().refreshParty(room.getId());
				}
			} else {
				// A closed or leaderless room is removed only when no trade is pending or the room
				// is the pending one, so an unrelated closure leaves the current trade alone.
				if (GameApi.ClientHolder.getPlayer().getPendingTrade() == null || room.equals(GameApi.ClientHolder.getPlayer().getPendingTrade())) {
					GameApi.ClientHolder.getPlayer().setPendingTrade(null);
					GameApi.ClientHolder.getPlayer().getTrades().remove(room);
					GameApi.ClientHolder.getPlayer().refreshParty(room.getId());
				}
			}
		}
		if (eventData instanceof ResourceIndex) {
			ResourceIndex report = (ResourceIndex) eventData;
			// Missing sections reset the records and mark them as not loaded.
			if (report != null && report.sections != null) {
				GameApi.ClientHolder.getPlayer().setRecords(buildRecords(report));
				GameApi.ClientHolder.getPlayer().setRecordsDate(new Date());
				GameApi.ClientHolder.getPlayer().setRecordsLoaded(true);
			} else {
				GameApi.ClientHolder.getPlayer().setRecords(null);
				GameApi.ClientHolder.getPlayer().setRecordsDate(null);
				GameApi.ClientHolder.getPlayer().setRecordsLoaded(false);
			}
		}
	}

}
