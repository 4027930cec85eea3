// Stand-in for NeoForge's IAttachmentHolder: typed data attachments, kept in the holder's own map (hook attachmentMap()).
package net.neoforged.neoforge.attachment;

import java.util.*;

@SuppressWarnings("unchecked")
public interface IAttachmentHolder {
    // Hook: the holder's mutable attachment storage.
    Map<AttachmentType<?>, Object> attachmentMap();

    default <T> T getData(AttachmentType<T> type) { return (T) attachmentMap().computeIfAbsent(type, t -> type.defaultValue.get()); }
    default <T> T setData(AttachmentType<T> type, T data) { return (T) attachmentMap().put(type, Objects.requireNonNull(data)); }
    default <T> T removeData(AttachmentType<T> type) { return (T) attachmentMap().remove(type); }
    // Hook for clones: after a death only copyOnDeath attachments carry over, otherwise every serializable one.
    default void copyAttachmentsFrom(IAttachmentHolder other, boolean isDeath) {
        other.attachmentMap().forEach((type, value) -> { if (isDeath ? type.copyOnDeath : type.serializable) attachmentMap().put(type, value); });
    }
}
