package androidx.work;

import functions.AlphaListener;

public final class e implements AlphaListener {
    // Selects which Worker call this supplier makes.
    public final int a;
    public final Worker b;

    public e(Worker worker, int kind) {
        this.a = kind;
        this.b = worker;
    }

    @Override
    public final Object invoke() {
        int kind = this.a;
        Worker worker = this.b;
        switch (kind) {
            case 0:
                return Worker.c(worker);
            // Every nonzero kind calls Worker.b, so only 0 selects Worker.c.
            default:
                return Worker.b(worker);
        }
    }
}
