/*
 * Tests the messaging plug-in by building a Server from plugin.yml, typing lines such as "join
 * Ann" or "Ann /message bob hi there" into it, and checking what each sender received. Every test
 * gets a fresh Server, but Main keeps its reply pairs and spy set in static fields, so each test
 * joins names of its own. Player UUIDs come from the lower-cased name, so a reused name would
 * carry old state into a later test. Expected lines keep the trailing space that command output
 * ends with.
 */
package me.Brivabex.Messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server. Main's lists are static, so each test has players of its own. */
class MainTest {

	private Server server;

	@BeforeEach
	void load() throws ReflectiveOperationException {
		// Constructing the Server repoints Bukkit's static server to it, creates Main by
		// reflection and runs onEnable, so players from earlier tests are no longer online.
		server = new Server();
	}

	private void run(String... lines){
		for(String line : lines) server.run(line);
	}

	/** What the sender received since the last call, colour codes left out. */
	private List<String> got(String name){
		List<String> received = server.sender(name).received;
		List<String> lines = received.stream().map(line -> line.replaceAll("\u00A7.", "")).toList();
		// Clearing the list means a second got for the same sender returns only lines sent after
		// the first call.
		received.clear();
		return lines;
	}

	@Test
	void enablingLogsAndSetsEachExecutorAndRegistersListeners() throws ReflectiveOperationException {
		List<String> logged = new ArrayList<>();
		// Server.LOGGER is the logger named "Server". The handler goes on before a second Server
		// is built, so that Server's enable message is captured, while the one logged in load is
		// not.
		Logger.getLogger("Server").addHandler(new Handler(){
			public void publish(LogRecord record){ logged.add(record.getMessage()); }
			public void flush(){}
			public void close(){}
		});
		server = new Server();
		assertEquals(List.of("EasyMessaging > Successfully started plugin!"), logged);

		// The console is op and has every permission, yet each command still refuses it or answers
		// specially.
		run("CONSOLE /message", "CONSOLE /reply hi", "CONSOLE /socialspy");
		assertEquals(List.of("Message > Please specify a player and a message!", "Message > CONSOLE does not have access to /reply!",
				"SocialSpy > CONSOLE automatically has SocialSpy!"), got("CONSOLE"));

		Listener listener = new Listener(){};
		((Main) server.plugin).registerEvent(listener);
		// The plug-in map holds one list per plug-in, so a single registration leaves exactly that
		// listener.
		assertEquals(List.of(listener), server.getPluginManager().listeners.get(server.plugin));
	}

	@Test
	void messageReachesBothSidesAndSpiesThenEitherCanReply(){
		// "bob" is lower case on purpose, because player lookup ignores case.
		run("join Ann", "join Bob", "join Spy", "op Spy", "Spy /socialspy", "Ann /message bob hi there", "Bob /reply hello");
		assertEquals(List.of("Ann > Bob hi there ", "Bob > Ann hello "), got("Ann"));
		assertEquals(List.of("Ann > Bob hi there ", "Bob > Ann hello "), got("Bob"));
		assertEquals(List.of("SocialSpy > You have ENABLED SocialSpy!", "SocialSpy Ann > Bob hi there ", "SocialSpy Bob > Ann hello "), got("Spy"));
	}

	@Test
	void consoleMessagesWithNotesAndLeavesNoReplyPair(){
		run("join Cat", "CONSOLE /message Cat hello", "Cat /reply hi");
		// The console gets a note before its message goes through, and no reply pair is stored, so
		// Cat's later /reply finds no partner.
		assertEquals(List.of("Message > Please note CONSOLE does not have access to /reply!", "CONSOLE  > Cat hello "), got("CONSOLE"));
		assertEquals(List.of("Message > Please note since you were messaged by CONSOLE you cannot reply to this message!",
				"CONSOLE  > Cat hello ", "Message > You do not have a player to reply to!"), got("Cat"));
	}

	@Test
	void messageRefusals(){
		// "dan" checks that the self-message refusal also ignores case.
		run("join Dan", "join Eve", "Dan /message", "Dan /message Eve", "Dan /message Nobody hi", "Dan /message dan hi");
		assertEquals(List.of("Message > Please specify a player and a message!", "Message > Please specify a message!",
				"Player Search > The player Nobody was not found!", "Message > You cannot message yourself!!"), got("Dan"));
		assertEquals(List.of(), got("Eve"));
	}

	@Test
	void replyRefusals(){
		// After "quit Gus", Bukkit.getPlayer returns null for Gus, so Fay's stored partner counts
		// as offline.
		run("join Fay", "join Gus", "Fay /reply hi", "Fay /message Gus hey", "Fay /reply", "quit Gus", "Fay /reply see you");
		assertEquals(List.of("Message > You do not have a player to reply to!", "Fay > Gus hey ", "Message > Please specify a message!",
				"Player Search > The player you are replying to is offline!"), got("Fay"));
	}

	@Test
	void replyRelinksTheLastPairButLeavesTheFormerPartnerPointing(){
		// Ida's reply goes to Jon, who messaged her last, while Hal's partner is still Ida.
		run("join Hal", "join Ida", "join Jon", "Hal /message Ida a", "Jon /message Ida b", "Ida /reply c", "Hal /reply d");
		assertEquals(List.of("Jon > Ida b ", "Ida > Jon c "), got("Jon"));
		assertEquals(List.of("Hal > Ida a ", "Hal > Ida d "), got("Hal"));
	}

	@Test
	void socialSpyTogglesForOperatorsAndPermittedPlayersOnly(){
		run("join Kim", "join Lee", "join Max", "op Kim");
		// Lee is never made op, so this permission node alone must let him toggle.
		server.sender("Lee").permissions.add("messages.socialspy");
		run("Kim /socialspy", "Kim /socialspy", "Lee /socialspy", "Max /socialspy");
		assertEquals(List.of("SocialSpy > You have ENABLED SocialSpy!", "SocialSpy > You have DISABLED SocialSpy!"), got("Kim"));
		assertEquals(List.of("SocialSpy > You have ENABLED SocialSpy!"), got("Lee"));
		assertEquals(List.of("SocialSpy > You do not have permission to execute this command!"), got("Max"));
		// Kim toggled twice and ends up disabled, while Lee's single toggle leaves him enabled.
		assertTrue(Main.getSocialSpies().contains(Bukkit.getPlayer("Lee").getUniqueId()));
		assertFalse(Main.getSocialSpies().contains(Bukkit.getPlayer("Kim").getUniqueId()));
	}

	@Test
	void publicStaticCallsAsAnotherPluginMakesThem(){
		run("join Ned", "join Oli", "join Pat");
		Player ned = Bukkit.getPlayer("Ned"), oli = Bukkit.getPlayer("Oli"), pat = Bukkit.getPlayer("Pat");
		// Ned has never messaged anyone, so no reply pair exists yet for him.
		assertFalse(Main.ableToReply(ned));
		Main.addPlayersToReply(ned, oli);
		assertTrue(Main.ableToReply(oli) && Main.ableToReply(ned.getUniqueId()));
		assertSame(oli, Main.getPlayerToReply(ned));
		assertSame(ned, Main.getPlayerToReply(oli.getUniqueId()));
		assertNull(Main.getPlayerToReply(pat));

		Main.addPlayerToSocialSpy(pat);
		Main.addPlayerToSocialSpy(ned.getUniqueId());
		assertTrue(Main.getSocialSpies().containsAll(List.of(pat.getUniqueId(), ned.getUniqueId())));
		Main.removePlayerFromSocialSpy(pat);
		Main.removePlayerFromSocialSpy(ned.getUniqueId());
		assertFalse(Main.getSocialSpies().contains(pat.getUniqueId()) || Main.getSocialSpies().contains(ned.getUniqueId()));
	}
}
