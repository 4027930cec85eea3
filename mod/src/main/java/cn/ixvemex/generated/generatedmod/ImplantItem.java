package cn.ixvemex.generated.generatedmod;

import net.minecraft.world.item.Item;

/**
 * An implant fits only the one slot it names.
 */
public final class ImplantItem extends Item {
    private final ImplantSlotType slot;

    public ImplantItem(Properties properties, ImplantSlotType slot) {
        super(properties);
        this.slot = slot;
    }

    public ImplantSlotType slot() {
        return slot;
    }
}
