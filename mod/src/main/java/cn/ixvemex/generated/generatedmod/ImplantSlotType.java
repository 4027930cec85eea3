/*
 * Enumerates the implant slots; each id keys that slot's stored implant, and ordinal order sets
 * container and menu indices.
 */
package cn.ixvemex.generated.generatedmod;

public enum ImplantSlotType {
    EYE("eye"),
    HEAD("head"),
    CHEST("chest"),
    SPINE("spine"),
    ARM("arm"),
    LEG("leg"),
    POWER("power"),
    DEFENSE("defense"),
    REPAIR("repair"),
    CONTROL("control");

    private final String id;

    ImplantSlotType(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
