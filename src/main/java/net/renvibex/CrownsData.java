/*
 * Holds one player's state as public fields and round-trips it through a compound tag. readFromNbt
 * sets all six fields from the tag. writeToNbt writes title, subjects and the female flag
 * unconditionally, but omits any empty optional, so a later read turns its missing key back into
 * empty.
 */
package net.renvibex;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.ladysnake.cca.api.v3.component.Component;

public class CrownsData implements Component {
    public int title = 0;
    public Optional<UUID> liege = Optional.empty();
    /**
     * Keys are stored as UUID strings and parsed back with UUID.fromString, so a malformed key in
     * the tag makes reading throw.
     */
    public Map<UUID, Integer> subjects = new HashMap<>();
    public Optional<UUID> successor = Optional.empty();
    public Optional<UUID> previousHolder = Optional.empty();
    public boolean isFemale = false;

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 provider) {
        this.title = tag.method_10550("title");

        // Resetting to empty on a missing key drops any value held before the read.
        if (tag.method_10545("liege")) this.liege = Optional.of(tag.method_25926("liege"));
        else this.liege = Optional.empty();

        // Cleared first so entries absent from the tag do not linger from earlier state.
        this.subjects.clear();
        class_2487 subTag = tag.method_10562("subjects");
        for (String key : subTag.method_10541()) {
            this.subjects.put(UUID.fromString(key), subTag.method_10550(key));
        }

        if (tag.method_10545("successor")) this.successor = Optional.of(tag.method_25926("successor"));
        else this.successor = Optional.empty();

        if (tag.method_10545("previousHolder")) this.previousHolder = Optional.of(tag.method_25926("previousHolder"));
        else this.previousHolder = Optional.empty();

        this.isFemale = tag.method_10577("isFemale");
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 provider) {
        tag.method_10569("title", this.title);

        this.liege.ifPresent(uuid -> tag.method_25927("liege", uuid));

        // Each subject becomes an int entry named by its UUID text; a subject mapped to 3 is
        // stored as that UUID string with value 3.
        class_2487 subTag = new class_2487();
        for (Map.Entry<UUID, Integer> entry : this.subjects.entrySet()) {
            subTag.method_10569(entry.getKey().toString(), entry.getValue());
        }
        tag.method_10566("subjects", subTag);

        this.successor.ifPresent(uuid -> tag.method_25927("successor", uuid));
        this.previousHolder.ifPresent(uuid -> tag.method_25927("previousHolder", uuid));

        tag.method_10556("isFemale", this.isFemale);
    }
}
