/*
 * Visitor that gathers every String value it visits, in order and keeping duplicates, and ignores
 * entries, nested values and literals. When the visit ends, it hands the collected array to
 * dispatch.
 */
package util.callback;

import java.util.ArrayList;

import visitor.NestedVisitor;
import visitor.ValueVisitor;

import text.token.DataRef;
import text.token.Identifier;

import literal.LiteralValue;

public abstract class StringCollector implements ValueVisitor {
    public ArrayList strings;

    public StringCollector() {
        strings = new ArrayList<>();
    }

    // Leaves the list unset.
    public StringCollector(int i) {
    }

    public abstract void dispatch(String[] values);

    @Override
    public void end() {
        // The list is copied into a new String array, which is empty when nothing was collected.
        dispatch((String[]) this.strings.toArray(new String[0]));
    }

    @Override
    public void visitEntry(DataRef dataRef, Identifier identifier) {
    }

    @Override
    public NestedVisitor visitNested(DataRef dataRef) {
        // Returning null declines to visit nested values.
        return null;
    }

    @Override
    public void visit(Object obj) {
        if (obj instanceof String) {
            this.strings.add((String) obj);
        }
    }

    @Override
    public void visitLiteral(LiteralValue value) {
    }
}
