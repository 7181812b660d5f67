package net.renvibex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CrownsTest {
    /**
     * Shared by every server the tests start; the PrintStream flushes on each println, so printed
     * lines are already in the buffer when run reads it.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start(new PrintStream(output, true));
    }

    private String run(String... lines) {
        // Because the buffer is cleared first, a test that also wants setup output joins the
        // strings, as realm(...) + run("show a") does; without the reset, text from earlier steps
        // would satisfy later checks.
        output.reset();
        for (String line : lines) server.run(line);
        return output.toString();
    }

    /**
     * Joins all three players, swears second and third to lord, and returns that output;
     * afterwards the lord has title 1, as titlesCascadeUpToAKing checks, where k stays at 1 after
     * x alone becomes a lord and reaches 2 once y does too.
     */
    private String realm(String lord, String first, String second) {
        return run("join " + lord, "join " + first, "join " + second,
                first + " /crown fealty swear " + lord, second + " /crown fealty swear " + lord);
    }

    /**
     * Case-insensitive lookup among online players; it gives null for a player who has left, and a
     * death replaces the object, so tests call it again after each run unless the old object is
     * what they check.
     */
    private class_3222 player(String name) {
        return server.method_3760().method_14566(name);
    }

    private CrownsData data(String name) {
        return CrownsComponents.PLAYER_DATA.get(player(name));
    }

    /**
     * Each expected line is only a substring check, so order is not tested; a leading newline, as
     * in "\np | head", anchors the match to a line start, which tells an untitled player apart
     * from one shown as "Lord p".
     */
    private static void assertSays(String output, String... lines) {
        for (String line : lines) assertTrue(output.contains(line), () -> "missing \"" + line + "\" in:\n" + output);
    }

    @Test
    void joinGivesTheTeamOfTitleAndGender() {
        run("join p", "join a", "/crown admin set lord a");
        // The flag is changed on the data alone, with no command; the expected "Lady a" after
        // leaving and rejoining shows that the team is chosen from the data on join.
        data("a").isFemale = true;
        assertSays(run("leave a", "join a", "show a", "show p"), "Lady a | head", "\np | head");
    }

    @Test
    void swearingMakesALordWearingACirclet() {
        assertSays(realm("a", "b", "c") + run("show a"),
                "[a] b has sworn fealty to you.", "[a] Your title is now Lord!", "Lord a | head: Lord's Circlet");
        assertEquals(Optional.of(player("a").method_5667()), data("b").liege);
    }

    @Test
    void revokingTakesTheTitleAndCircletAway() {
        realm("a", "b", "c");
        // Naming b successor before b revokes lets the test check that revoking also clears a's
        // successor, besides dropping a back to title 0.
        assertSays(run("a /crown successor set b", "b /crown fealty revoke", "show a"), "[a] b has revoked their fealty to you.", "\na | head: empty");
        assertEquals(0, data("a").title);
        assertTrue(data("a").successor.isEmpty());
        assertTrue(data("b").liege.isEmpty());
    }

    @Test
    void titlesCascadeUpToAKing() {
        realm("k", "x", "y");
        assertEquals(1, data("k").title);
        realm("x", "x1", "x2");
        assertEquals(1, data("k").title);
        realm("y", "y1", "y2");
        assertEquals(2, data("k").title);
        assertSays(run("show k"), "King k | head: King's Crown");
    }

    @Test
    void aLordCannotServeAPeasant() {
        // a pledges to p while both are peasants; realm then makes a a Lord, which breaks that
        // pledge, and swearing to p again is refused with the same text.
        run("join p", "join a", "a /crown fealty swear p");
        assertSays(realm("a", "b", "c"), "[a] Your pledge to p was broken because a Lord cannot serve a Peasant.",
                "[p] a is now a Lord and can no longer serve you.");
        assertTrue(data("a").liege.isEmpty());
        assertTrue(data("p").subjects.isEmpty());
        assertSays(run("a /crown fealty swear p"), "[a] Your pledge to p was broken because a Lord cannot serve a Peasant.");
        assertTrue(data("a").liege.isEmpty());
    }

    @Test
    void swearRefusals() {
        realm("a", "b", "c");
        assertSays(run("a /crown fealty swear a", "b /crown fealty swear c", "a /crown fealty swear nobody", "a /crown fealty swear b"),
                "[a] You cannot swear fealty to yourself.", "[b] You must revoke your current fealty first.", "[a] No player was found",
                "[a] You cannot swear fealty to your own subject.");
        assertTrue(data("a").liege.isEmpty());
    }

    @Test
    void revokeRefusals() {
        realm("a", "b", "c");
        // d never swore, and b's revoke fails because its liege a has left, so b stays sworn.
        assertSays(run("join d", "d /crown fealty revoke", "leave a", "b /crown fealty revoke"),
                "[d] You are not sworn to anyone.", "[b] Your liege must be online to revoke fealty.");
        assertTrue(data("b").liege.isPresent());
    }

    @Test
    void theSuccessorInheritsOnDeath() {
        realm("k", "a", "x");
        realm("a", "b", "c");
        class_3222 dead = player("a");
        // Chain k over a over b and c: on a's death b takes a's realm, a becomes b's subject
        // beside c, c's liege becomes b, and k keeps only x, with its successor choice of a
        // cleared.
        String output = run("k /crown successor set a", "a /crown successor set b", "die a", "show b");
        assertEquals(Set.of(player("x").method_5667()), data("k").subjects.keySet());
        assertTrue(data("k").successor.isEmpty());
        assertSays(output, "[a] b is now your successor.", "[c] a has died. Your new liege is b.",
                "[b] You have inherited the realm from a!", "Lord b | head: Lord's Circlet");
        // The pre-death object is checked: field_7548 index 3 is inventory slot 39, the helmet, so
        // the circlet a wore must be gone from it.
        assertTrue(dead.method_31548().field_7548.get(3).method_7960());
        assertEquals(Set.of(player("a").method_5667(), player("c").method_5667()), data("b").subjects.keySet());
        assertEquals(Optional.of(player("b").method_5667()), data("c").liege);
    }

    @Test
    void successionRefusals() {
        realm("a", "b", "c");
        assertSays(run("join d", "a /crown successor set d"), "[a] Your successor must be a direct subject!");
        class_3222 dead = player("a");
        // With successor b offline the death only prints "a died"; after respawning as a new
        // object, a still holds title 1, both subjects and c's fealty.
        assertSays(run("a /crown successor set b", "leave b", "die a"), "a died");
        assertNotSame(dead, player("a"));
        assertEquals(1, data("a").title);
        assertEquals(2, data("a").subjects.size());
        assertEquals(Optional.of(player("a").method_5667()), data("c").liege);
    }

    @Test
    void returningGivesTheRealmBack() {
        realm("a", "b", "c");
        assertSays(run("a /crown successor set b", "die a", "b /crown return"), "[a] b has returned your realm to you!");
        assertEquals(Set.of(player("b").method_5667(), player("c").method_5667()), data("a").subjects.keySet());
        assertEquals(Optional.of(player("a").method_5667()), data("c").liege);
        assertEquals(1, data("a").title);
        assertEquals(0, data("b").title);
    }

    @Test
    void returnRefusals() {
        realm("a", "b", "c");
        assertSays(run("a /crown return"), "[a] You have no inherited title to return.");
        // b's inherited title stays at 1 because a, the holder it would go back to, is offline.
        assertSays(run("a /crown successor set b", "die a", "leave a", "b /crown return"),
                "[b] The previous holder must be online to return the title.");
        assertEquals(1, data("b").title);
    }

    @Test
    void theConsoleSetsTitles() {
        assertSays(run("join a", "/crown admin set king a", "show a"), "[Server] Forced a to King.", "King a | head: King's Crown");
        assertSays(run("/crown admin set peasant a", "show a"), "\na | head: empty");
    }

    @Test
    void permissions() {
        // A player source has permission level 0, so no admin node accepts the word and the
        // dispatcher reports an unknown command; the console passes permission checks but has no
        // player, giving the message of method_9207.
        assertSays(run("join a", "a /crown admin set lord a", "/crown gender female"),
                "[a] Unknown or incomplete command", "[Server] A player is required to run this command here");
        assertEquals(0, data("a").title);
    }

    @Test
    void genderSwitchesTeamAndCirclet() {
        realm("a", "b", "c");
        assertSays(run("a /crown gender female", "show a"), "Lady a | head: Lady's Circlet");
        assertSays(run("a /crown gender male", "show a"), "Lord a | head: Lord's Circlet");
    }

    @Test
    void everyTenthTickPutsTheCircletBack() {
        realm("a", "b", "c");
        // A spare circlet goes into main slot 5, yet the final inventory lists only the Iron
        // Helmet in slot 0, so by the tenth tick the spare is gone as well.
        player("a").method_31548().method_5447(5, CrownsMod.createLordCirclet(player("a")));
        // Nine ticks are one short: the helmet stays on and the circlet sits on the cursor; the
        // tenth tick puts the circlet back with unbreakable, its trim and binding curse level 1,
        // and moves the helmet to slot 0.
        assertSays(run("wear a Iron Helmet", "tick 9", "show a"), "a | head: Iron Helmet | cursor: Lord's Circlet");
        assertSays(run("tick 1", "show a"), "a | head: Lord's Circlet, unbreakable, trim minecraft:gold minecraft:host, "
                + "minecraft:binding_curse 1 | cursor: empty | inventory: [0=Iron Helmet]");
    }

    @Test
    void aDisplacedHelmetIsDroppedFromAFullInventory() {
        realm("a", "b", "c");
        // All 36 main slots hold Dirt, so the helmet pushed off the head finds no free slot and is
        // dropped.
        for (int slot = 0; slot < 36; slot++) player("a").method_31548().method_5447(slot, new class_1799(new class_1792("Dirt")));
        assertSays(run("wear a Iron Helmet", "tick 10"), "a dropped Iron Helmet");
    }

    @Test
    void respawningKeepsTheDataAndTheCirclet() {
        realm("a", "b", "c");
        // The old object is kept to show that respawning created a new player while the title,
        // circlet and subjects carried over.
        class_3222 dead = player("a");
        assertSays(run("die a", "show a"), "Lord a | head: Lord's Circlet");
        assertNotSame(dead, player("a"));
        assertEquals(2, data("a").subjects.size());
    }

    @Test
    void dataSurvivesLeavingAndJoining() {
        realm("a", "b", "c");
        run("a /crown gender female", "a /crown successor set b", "leave a", "join a");
        assertEquals(1, data("a").title);
        assertTrue(data("a").isFemale);
        assertEquals(Optional.of(player("b").method_5667()), data("a").successor);
        assertEquals(Set.of(player("b").method_5667(), player("c").method_5667()), data("a").subjects.keySet());
    }
}
