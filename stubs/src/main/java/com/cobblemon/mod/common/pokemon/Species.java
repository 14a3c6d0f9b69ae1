// Stand-in for Cobblemon's Species: a species read from data/<ns>/species/**/<name>.json, with its
// standard form's moves, its types and its labels.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final float hitboxWidth;
    private final float hitboxHeight;
    private final boolean implemented;
    private final FormData form;
    private final List<ElementalType> types;
    private final Set<String> labels;

    public Species(class_2960 id, String name, float hitboxWidth, float hitboxHeight, boolean implemented,
                   FormData form, List<ElementalType> types, Set<String> labels) {
        this.resourceIdentifier = id;
        this.name = name;
        this.hitboxWidth = hitboxWidth;
        this.hitboxHeight = hitboxHeight;
        this.implemented = implemented;
        this.form = form;
        this.types = List.copyOf(types);
        this.labels = Set.copyOf(labels);
    }

    /** The standard form (host helper: the stand-in keeps one form per species). */
    public FormData getForm() {
        return form;
    }

    /** The form for the aspects: the standard one (the stand-in keeps one form per species). */
    public FormData getForm(Set<String> aspects) {
        return form;
    }

    /** The types, primary first (host helper). */
    public List<ElementalType> getTypes() {
        return types;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        return name;
    }

    public float getHitboxWidth() {
        return hitboxWidth;
    }

    public float getHitboxHeight() {
        return hitboxHeight;
    }

    public boolean getImplemented() {
        return implemented;
    }

    @Override
    public String toString() {
        return name;
    }
}
