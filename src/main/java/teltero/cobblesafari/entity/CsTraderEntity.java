/*
 * A mob that acts as a merchant. method_5992 sets the customer and opens the trade menu on the
 * server, while the class_1915 methods answer that menu. Offers are made lazily from trader and
 * variant, so those must be read from NBT by method_5749 before the first request; once made,
 * method_5652 writes them back. The texture name reaches clients through TEXTURE and is set only
 * when NBT is read.
 */
package teltero.cobblesafari.entity;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.cstrader.logic.CsTraderDefinition;
import teltero.cobblesafari.cstrader.logic.CsTraderOfferFactory;
import teltero.cobblesafari.cstrader.logic.CsTraderRegistry;
import teltero.cobblesafari.cstrader.logic.CsTraderVariantDefinition;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;

/**
 * A trader named by its data (NBT "Trader" and "Variant"). Its variant gives its look, and its
 * offers are drawn from the variant's trade groups the first time they are asked for, then kept
 * with the trader. A player's use opens them in the game's trading menu; each trade made counts
 * for the player's trader objective.
 */
public class CsTraderEntity extends class_1308 implements class_1915 {

    /**
     * Synced so clients can pick the look; it stays empty until method_5749 resolves a variant.
     */
    private static final class_2940<String> TEXTURE = class_2945.method_12791(CsTraderEntity.class, class_2943.field_13326);

    /**
     * Both ids are empty strings until loaded from NBT, and offers made before then are generated
     * from those empty ids.
     */
    private String trader = "";
    private String variant = "";
    @Nullable
    private class_1916 offers;
    @Nullable
    private class_1657 customer;
    /**
     * Read only by method_19269 and written only by method_19271.
     */
    private int experience;

    public CsTraderEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(TEXTURE, "");
    }

    public String getTextureFile() {
        return this.field_6011.method_12789(TEXTURE);
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // A dead trader, or one already trading with a customer, falls back to the default
        // handling, so a second player cannot open the menu at the same time.
        if (!this.method_5805() || this.customer != null) {
            return super.method_5992(player, hand);
        }
        // Runs only on the server and only when there is at least one offer; this call to
        // method_8264 is also what generates the offers the first time.
        if (!this.method_37908().field_9236 && !this.method_8264().isEmpty()) {
            this.method_8259(player);
            this.method_17449(player, this.method_5477(), 1);
        }
        // The result depends only on the client flag, whether or not the menu was opened.
        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    public void method_8259(@Nullable class_1657 player) {
        this.customer = player;
    }

    @Nullable
    @Override
    public class_1657 method_8257() {
        return customer;
    }

    @Override
    public class_1916 method_8264() {
        // Offers are generated once, with the entity's own method_59922 random source; later calls
        // and saves reuse this same list.
        if (offers == null) {
            offers = new class_1916();
            offers.addAll(CsTraderOfferFactory.generateOffers(trader, variant, this.method_59922()));
        }
        return offers;
    }

    @Override
    public void method_8261(class_1916 offers) {
        this.offers = offers;
    }

    @Override
    public void method_8262(class_1914 offer) {
        // method_8244 runs on the offer first; the objective is counted only when the customer is
        // a class_3222.
        offer.method_8244();
        if (customer instanceof class_3222 player) {
            ObjectivesManager.onCsTraderTrade(player);
        }
    }

    @Override
    public void method_8258(class_1799 stack) {
    }

    @Override
    public int method_19269() {
        return experience;
    }

    @Override
    public void method_19271(int experience) {
        this.experience = experience;
    }

    @Override
    public boolean method_19270() {
        return false;
    }

    @Override
    public class_3414 method_18010() {
        return class_3417.field_14815;
    }

    @Override
    public boolean method_38069() {
        return this.method_37908().field_9236;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10582("Trader", trader);
        tag.method_10582("Variant", variant);
        // Offers are written only once they exist and are not empty, so an unopened trader saves
        // no Offers tag and generates its offers when next asked.
        if (offers != null && !offers.isEmpty()) {
            // getOrThrow throws if encoding fails, which interrupts the save.
            tag.method_10566("Offers", class_1916.field_48850.encodeStart(this.method_56673().method_57093(class_2509.field_11560), offers).getOrThrow());
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        trader = tag.method_10558("Trader");
        variant = tag.method_10558("Variant");
        // An unknown trader or variant leaves the texture empty instead of failing.
        CsTraderDefinition definition = CsTraderRegistry.getTrader(trader);
        CsTraderVariantDefinition look = definition == null ? null : definition.resolveVariant(variant);
        this.field_6011.method_12778(TEXTURE, look == null ? "" : look.textureFile());
        // Decoding errors are logged. resultOrPartial still keeps any partial result; with none,
        // offers keep their current value, so a fresh trader generates them on first request.
        if (tag.method_10545("Offers")) {
            class_1916.field_48850.parse(this.method_56673().method_57093(class_2509.field_11560), tag.method_10580("Offers"))
                    .resultOrPartial(error -> CobbleSafari.LOGGER.warn("[CSTrader] Failed to load offers: {}", error))
                    .ifPresent(loaded -> offers = loaded);
        }
    }
}
