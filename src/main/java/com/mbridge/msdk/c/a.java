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
 * Singleton that walks two lists of entries, c for type 94 and d_3 for type 287, one entry at a
 * time on Handler k. Message 1 is the periodic tick every a_4 ms, and message 2 moves on to the
 * next entry.
 */
public final class a {
    private long a_4;
    private d g;
    private com.mbridge.msdk.videocommon.d.a h;
    private n i;
    private f j;
    private boolean b_3 = false;
    private LinkedList<h> c = new LinkedList<>();
    private LinkedList<h> d_3 = new LinkedList<>();
    private int e = 0;
    private int f_3 = 0;
    private Handler k = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Every message is handled while holding the instance lock, so list and index changes
            // from ticks and steps never interleave.
            synchronized (a.this) {
                switch (msg.what) {
                    case 1:
                        // The tick reschedules itself while b_3 is false. Setting b_3 to true ends
                        // the loop after the current tick.
                        if (!a.this.b_3) {
                            a.access$17700(a.this, a.this.a_4);
                            this.sendMessageDelayed(this.obtainMessage(1), a.this.a_4);
                        }
                        break;
                    case 2:
                        a.access$18300(a.this);
                }
            }
        }
    };

    private a() {
    }

    /**
     * Loads the stored 287 and 94 entries, then starts ticking. The first tick comes one interval
     * later, e.g. 60000 gives 60 s.
     */
    public final void a(long interval) {
        // j must exist before i and g, because both are built from it.
        if (this.j == null) {
            this.j = f.a(com.mbridge.msdk.foundation.controller.a.b().d());
        }

        if (this.i == null) {
            this.i = n.a(this.j);
        }

        List<h> prioritys = this.i.a(287);
        if (prioritys != null) {
            this.d_3.addAll(prioritys);
            for (h entity : prioritys) {
                this.b(entity.b(), entity.a());
            }
        }

        List<h> normals = this.i.a(94);
        if (normals != null) {
            this.c.addAll(normals);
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

        this.a_4 = interval;
        this.b_3 = false;
        this.k.sendMessageDelayed(this.k.obtainMessage(1), this.a_4);
    }

    /**
     * Returns true when the entry should be requested: when g is missing, when g returns 1, or
     * when anything throws. For -1 the id is dropped from tracking and from i. For every non-1
     * result, message 2 moves the walk on at once.
     */
    private boolean a(h entity) {
        boolean needProcess = false;
        if (entity != null && !TextUtils.isEmpty(entity.a())) {
            String adId = entity.a();

            try {
                if (this.g == null) {
                    return true;
                }
                long timetp = 0L;
                // With no h, the value passed to g is 0.
                if (this.h != null) {
                    timetp = this.h.d();
                }

                int re = this.g.a(adId, timetp);
                switch (re) {
                    case -1:
                        if (!TextUtils.isEmpty(adId)) {
                            if (this.c != null && this.c.contains(entity)) {
                                this.c.remove(entity);
                            } else if (this.d_3 != null && this.d_3.contains(entity)) {
                                this.d_3.remove(entity);
                            }

                            if (this.i != null) {
                                this.i.a(adId);
                            }
                        }
                        break;
                    case 1:
                        return true;
                }
            } catch (Throwable t) {
                needProcess = true;
                q.a("LoopTimer", t.getMessage(), t);
                return needProcess;
            }

            try {
                this.k.sendMessage(this.k.obtainMessage(2));
            } catch (Throwable t) {
                q.a("LoopTimer", t.getMessage(), t);
            }
        }

        return needProcess;
    }

    private void a(String unitId, String adId, boolean isPriority) {
        try {
            Context context = com.mbridge.msdk.foundation.controller.a.b().d();
            if (context == null) {
                return;
            }

            final com.mbridge.msdk.reward.adapter.d adapter = new com.mbridge.msdk.reward.adapter.d(context, unitId, adId);
            adapter.b(isPriority);
            // Both callbacks send message 2, so the next entry starts only after this one reports
            // back.
            adapter.a(new com.mbridge.msdk.reward.adapter.b() {
                @Override
                public final void a(String s) {
                    a.this.k.sendMessage(a.this.k.obtainMessage(2));
                    adapter.a((com.mbridge.msdk.reward.adapter.b) null);
                }

                @Override
                public final void a() {
                }

                @Override
                public final void b(String s) {
                    a.this.k.sendMessage(a.this.k.obtainMessage(2));
                    adapter.a((com.mbridge.msdk.reward.adapter.b) null);
                }
            });
            adapter.a(1, 8000, false);
        } catch (Exception e) {
            q.a("LoopTimer", e.getMessage(), e);
        }

    }

    /**
     * Skips ids already listed. Before a(long) runs, i is null, so the entry is kept only in
     * memory and not stored.
     */
    public final void a(String unitId, String adId) {
        if (!a(this.c, adId)) {
            this.c.add(new h(unitId, adId, 94));
            if (this.i != null) {
                this.i.a(unitId, adId, 94);
            }
        }

    }

    public final void b(String unitId, String adId) {
        if (!a(this.d_3, adId)) {
            this.d_3.add(new h(unitId, adId, 287));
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
    static void access$17700(a timer, long interval) {
        // Does nothing while a walk is partway through a list. For example, with 3 entries in c, e
        // is 3 and d_3 is empty: both positions reset and message 2 restarts at c[0].
        if (timer.c == null || timer.c.size() <= 0 || timer.e == 0 || timer.c.size() <= timer.e) {
            if (timer.d_3 == null || timer.d_3.size() <= 0 || timer.f_3 == 0 || timer.d_3.size() == timer.f_3) {
                timer.f_3 = 0;
                timer.e = 0;
                timer.k.sendMessage(timer.k.obtainMessage(2));
            }
        }
    }

    // Takes the next entry, first from the 94 queue, then from the 287 queue
    static void access$18300(a timer) {
        try {
            // e and f_3 point to the next entry. The 287 list is reached only after the 94 list is
            // used up.
            if (timer.c != null && timer.c.size() > 0 && timer.e < timer.c.size()) {
                h entity = timer.c.get(timer.e);
                timer.e++;
                if (timer.a(entity)) {
                    timer.a(entity.b(), entity.a(), false);
                }
            } else if (timer.d_3 != null && timer.d_3.size() > 0 && timer.f_3 < timer.d_3.size()) {
                h entity = timer.d_3.get(timer.f_3);
                timer.f_3++;
                if (timer.a(entity)) {
                    timer.a(entity.b(), entity.a(), true);
                }
            }
        } catch (Throwable t) {
            q.a("LoopTimer", t.getMessage(), t);
        }
    }

    /**
     * Holder class: the instance is created when a_2 is first used, and the JVM's class
     * initialization makes that thread-safe.
     */
    static final class a_2 {
        static a a = new a();
    }
}
