// Stand-in for the game's Team (intermediary class_268): a scoreboard team with a name tag rule.
package net.minecraft;

public class class_268 extends class_270 {
    private final class_272 nameTagRule;
    private final boolean seesFriendlyInvisibles;

    public class_268(class_272 nameTagRule, boolean seesFriendlyInvisibles) {
        this.nameTagRule = nameTagRule;
        this.seesFriendlyInvisibles = seesFriendlyInvisibles;
    }

    @Override
    public class_272 method_1201() {
        return nameTagRule;
    }

    @Override
    public boolean method_1206(class_270 other) {
        return this == other;
    }

    @Override
    public boolean method_1199() {
        return seesFriendlyInvisibles;
    }
}
