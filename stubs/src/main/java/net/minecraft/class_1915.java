// Stand-in for Minecraft's Merchant (class_1915): what a trader gives its trading menu, and the
// opening of that menu.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1915 {
    void method_8259(@Nullable class_1657 customer);

    @Nullable
    class_1657 method_8257();

    class_1916 method_8264();

    /** The client's copy of the offers, from the server. */
    void method_8261(class_1916 offers);

    /** A trade of the offer was made. */
    void method_8262(class_1914 offer);

    /** The result slot now shows the stack. */
    void method_8258(class_1799 stack);

    int method_19269();

    void method_19271(int experience);

    boolean method_19270();

    class_3414 method_18010();

    boolean method_38069();

    /** Opens the trading menu on the player (the offers are not sent: the client's trading screen shows none). */
    default void method_17449(class_1657 player, class_2561 name, int level) {
        // Here the menu gets container id 0 and the level argument is ignored, while the game uses
        // the id that opening the menu returns.
        player.openMenu(new class_1728(0, player.method_31548(), this), name);
    }
}
