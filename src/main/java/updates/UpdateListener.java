package updates;

import events.UpdateEvent;
import updater.UpdateHelper;

/**
 * Told of each update and of the end of the updates.
 */
public interface UpdateListener {
    void onUpdate(UpdateEvent event, UpdateHelper helper);

    /**
     * Marks the end of the updates; no event comes with it.
     */
    void onComplete();
}
