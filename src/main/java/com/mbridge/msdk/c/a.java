/*
 * Keeps one instance that repeatedly walks two lists of entries keyed by ad id, checks each entry
 * with a(h) and passes those that need it to a(String, String, boolean). a(long) fills the lists
 * through i, creates the helpers in dependency order and starts the tick. startNextRound restarts
 * a walk only when both positions are at their ends, and takeNextEntry advances one entry for each
 * message 2. Message 2 comes either straight from a(h) or later from the adapter callbacks.
 * handleMessage holds the instance's lock around each tick and step.
 */
package com.mbridge.msdk.c;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.d;
import com.mbridge.msdk.foundation.db.f;
import com.mbridge.msdk.foundation.db.n;
import com.mbridge.msdk.foundation.entity.h;
import com.mbridge.msdk.foundation.tools.q;

import java.util.LinkedList;
import java.util.List;

/**
 * Singleton that walks two lists of entries, normalQueue for type 94 and priorityQueue for type 287,
 * one entry at a time on the handler. Message 1 is the periodic tick every interval ms, and message 2
 * moves on to the next entry.
 */
public final class a {
    private long interval;
    private d g;
    private com.mbridge.msdk.videocommon.d.a h;
    private n i;
    private f j;
    private boolean stopped = false;
    private LinkedList<h> normalQueue = new LinkedList<>();
    private LinkedList<h> priorityQueue = new LinkedList<>();
    private int normalIndex = 0;
    private int priorityIndex = 0;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that creates
     * the instance when a_2 is first used.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (a.this) {
                switch (msg.what) {
                    case 1:
                        // The tick reschedules itself while stopped is false. Setting it to true ends
                        // the loop after the current tick.
                        if (!a.this.stopped) {
                            a.startNextRound(a.this, a.this.interval);
                            this.sendMessageDelayed(this.obtainMessage(1), a.this.interval);
                        }
                        break;
                    case 2:
                        a.takeNextEntry(a.this);
                }
            }
        }
    };

    private a() {
    }

    public final void a(long interval) {
        // j is created first because both i and g are built from it.
        if (this.j == null) {
            this.j = f.a(com.mbridge.msdk.foundation.controller.a.b().d());
        }

        if (this.i == null) {
            this.i = n.a(this.j);
        }

        List<h> prioritys = this.i.a(287);
        if (prioritys != null) {
            this.priorityQueue.addAll(prioritys);
            for (h entity : prioritys) {
                // b finds this ad id already present after the addAll, so stored entries are not
                // added twice.
                this.b(entity.b(), entity.a());
            }
        }

        List<h> normals = this.i.a(94);
        if (normals != null) {
            this.normalQueue.addAll(normals);
            for (h entity : normals) {
                this.a(entity.b(), entity.a());
            }
        }

        if (this.g == null) {
            this.g = d.a(this.j);
        }

        if (this.h == null) {
            this.h = com.mbridge.msdk.videocommon.d.b.a().b();
        }

        this.interval = interval;
        // Clearing stopped lets the tick in handleMessage keep rescheduling itself.
        this.stopped = false;
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.interval);
    }

    /**
     * Returns true when the caller should pass the entry on: when g is not set, when g.a returns
     * 1, or when the check throws. Any other result sends message 2 and returns false. A null
     * entity or an empty ad id returns false with no message. Example: a result of 0 sends message
     * 2 and returns false.
     */
    private boolean a(h entity) {
        boolean needProcess = false;
        if (entity != null && !TextUtils.isEmpty(entity.a())) {
            String adId = entity.a();

            try {
                if (this.g == null) {
                    return true;
                }
                // Stays 0 when h is not set; otherwise h.d() supplies the value passed to g.a with
                // the ad id.
                long timetp = 0L;
                if (this.h != null) {
                    timetp = this.h.d();
                }

                int re = this.g.a(adId, timetp);
                switch (re) {
                    // Result -1 drops the entry from whichever list holds it and passes its ad id
                    // to i.a. It then still reaches the message 2 send below.
                    case -1:
                        if (!TextUtils.isEmpty(adId)) {
                            if (this.normalQueue != null && this.normalQueue.contains(entity)) {
                                this.normalQueue.remove(entity);
                            } else if (this.priorityQueue != null && this.priorityQueue.contains(entity)) {
                                this.priorityQueue.remove(entity);
                            }

                            if (this.i != null) {
                                this.i.a(adId);
                            }
                        }
                        break;
                    case 1:
                        // Returns before message 2 is sent; for this case the adapter callbacks
                        // send it when the adapter reports back.
                        return true;
                }
            } catch (Throwable t) {
                needProcess = true;
                q.a("LoopTimer", t.getMessage(), t);
                return needProcess;
            }

            try {
                this.handler.sendMessage(this.handler.obtainMessage(2));
            } catch (Throwable t) {
                q.a("LoopTimer", t.getMessage(), t);
            }
        }

        return needProcess;
    }

    /**
     * Builds an adapter for the entry and marks whether it came from priorityQueue. The listener
     * is attached before adapter.a(1, 8000, false) is called. If the context is null or anything
     * throws, no message 2 is sent from here.
     */
    private void a(String unitId, String adId, boolean isPriority) {
        try {
            Context context = com.mbridge.msdk.foundation.controller.a.b().d();
            if (context == null) {
                return;
            }

            final com.mbridge.msdk.reward.adapter.d adapter = new com.mbridge.msdk.reward.adapter.d(context, unitId, adId);
            adapter.b(isPriority);
            adapter.a(new com.mbridge.msdk.reward.adapter.b() {
                @Override
                public final void a(String s) {
                    // Sends message 2 and then detaches the listener, so a later callback from the
                    // same adapter cannot advance the walk a second time.
                    a.this.handler.sendMessage(a.this.handler.obtainMessage(2));
                    adapter.a((com.mbridge.msdk.reward.adapter.b) null);
                }

                @Override
                public final void a() {
                }

                @Override
                public final void b(String s) {
                    a.this.handler.sendMessage(a.this.handler.obtainMessage(2));
                    adapter.a((com.mbridge.msdk.reward.adapter.b) null);
                }
            });
            adapter.a(1, 8000, false);
        } catch (Exception e) {
            q.a("LoopTimer", e.getMessage(), e);
        }

    }

    /**
     * Adds to normalQueue only if no entry already has this ad id, even one with another unit id.
     * The new entry is also passed to i with type 94 when i exists.
     */
    public final void a(String unitId, String adId) {
        if (!a(this.normalQueue, adId)) {
            this.normalQueue.add(new h(unitId, adId, 94));
            if (this.i != null) {
                this.i.a(unitId, adId, 94);
            }
        }

    }

    public final void b(String unitId, String adId) {
        if (!a(this.priorityQueue, adId)) {
            this.priorityQueue.add(new h(unitId, adId, 287));
            if (this.i != null) {
                this.i.a(unitId, adId, 287);
            }
        }

    }

    // Whether an entry of the list has this ad id
    private static boolean a(List<h> list, String adId) {
        for (h entity : list) {
            if (TextUtils.equals(entity.a(), adId)) {
                return true;
            }
        }
        return false;
    }

    // Once both queues have been walked through, resets the positions and triggers the next round
    static void startNextRound(a timer, long interval) {
        // Does nothing while a walk is partway through a list. For example, with 3 entries in
        // normalQueue, normalIndex is 3 and priorityQueue is empty: both positions reset and message 2
        // restarts at normalQueue[0].
        if (timer.normalQueue == null || timer.normalQueue.size() <= 0 || timer.normalIndex == 0 || timer.normalQueue.size() <= timer.normalIndex) {
            if (timer.priorityQueue == null || timer.priorityQueue.size() <= 0 || timer.priorityIndex == 0 || timer.priorityQueue.size() == timer.priorityIndex) {
                timer.priorityIndex = 0;
                timer.normalIndex = 0;
                timer.handler.sendMessage(timer.handler.obtainMessage(2));
            }
        }
    }

    // Takes the next entry, first from the 94 queue, then from the 287 queue
    static void takeNextEntry(a timer) {
        try {
            // normalIndex and priorityIndex point to the next entry. The 287 list is reached only after the
            // 94 list is used up.
            if (timer.normalQueue != null && timer.normalQueue.size() > 0 && timer.normalIndex < timer.normalQueue.size()) {
                // The index is advanced before a(entity) runs because a message 2 sent from inside
                // it is handled only after this call returns, and it must read the following
                // entry.
                h entity = timer.normalQueue.get(timer.normalIndex);
                timer.normalIndex++;
                if (timer.a(entity)) {
                    // A true result passes the entry on, with isPriority false for normalQueue
                    // entries and true for priorityQueue entries below.
                    timer.a(entity.b(), entity.a(), false);
                }
            } else if (timer.priorityQueue != null && timer.priorityQueue.size() > 0 && timer.priorityIndex < timer.priorityQueue.size()) {
                h entity = timer.priorityQueue.get(timer.priorityIndex);
                timer.priorityIndex++;
                if (timer.a(entity)) {
                    timer.a(entity.b(), entity.a(), true);
                }
            }
        } catch (Throwable t) {
            q.a("LoopTimer", t.getMessage(), t);
        }
    }

    /**
     * Holds the single instance. It is created when a_2 is first used, and the private constructor
     * keeps other code from making more.
     */
    static final class a_2 {
        static a a = new a();
    }
}
