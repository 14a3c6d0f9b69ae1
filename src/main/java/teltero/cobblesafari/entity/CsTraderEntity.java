package teltero.cobblesafari.entity;

import java.util.ArrayList;
import java.util.List;

import teltero.cobblesafari.cstrader.logic.CsTraderDefinition;
import teltero.cobblesafari.cstrader.logic.CsTraderOfferFactory;
import teltero.cobblesafari.cstrader.logic.CsTraderRegistry;
import teltero.cobblesafari.cstrader.logic.CsTraderVariantDefinition;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.jetbrains.annotations.Nullable;

/**
 * A trader named by its data (NBT "Trader" and "Variant"). Its variant gives its look, and its
 * offers are drawn from the variant's trade groups the first time they are asked for.
 */
public class CsTraderEntity extends class_1308 {

    private static final class_2940<String> TEXTURE = class_2945.method_12791(CsTraderEntity.class, class_2943.field_13326);

    private String trader = "";
    private String variant = "";
    @Nullable
    private List<class_1914> offers;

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

    public List<class_1914> getOffers() {
        if (offers == null) {
            offers = new ArrayList<>(CsTraderOfferFactory.generateOffers(trader, variant, this.method_59922()));
        }
        return offers;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10582("Trader", trader);
        tag.method_10582("Variant", variant);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        trader = tag.method_10558("Trader");
        variant = tag.method_10558("Variant");
        CsTraderDefinition definition = CsTraderRegistry.getTrader(trader);
        CsTraderVariantDefinition look = definition == null ? null : definition.resolveVariant(variant);
        this.field_6011.method_12778(TEXTURE, look == null ? "" : look.textureFile());
    }
}
