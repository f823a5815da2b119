// Stand-in for io.realm.RealmQuery (Realm Java 10.18.0).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters and sorts the stored objects of one model class by field name. Conditions are joined
 * with AND; a later sort replaces an earlier one. An unknown field name throws
 * IllegalArgumentException when the condition is added.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return condition(fieldName, Arrays.asList(values)::contains);
    }

    /**
     * Case.INSENSITIVE lowers any Unicode text here, while Realm folds case for Latin-1 letters
     * only.
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String lowerValue = value.toLowerCase(Locale.ROOT);
            return condition(fieldName, fieldValue -> fieldValue != null
                    && fieldValue.toString().toLowerCase(Locale.ROOT).contains(lowerValue));
        }
        return condition(fieldName, fieldValue -> fieldValue != null && fieldValue.toString().contains(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return greaterThan(fieldName, (long) value);
    }

    /**
     * A field that is not a number fails here with ClassCastException only when findAll runs;
     * Realm rejects the mismatched type with IllegalArgumentException when the condition is added.
     */
    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return condition(fieldName, fieldValue -> fieldValue != null && ((Number) fieldValue).longValue() > value);
    }

    /**
     * Nulls come first in ascending order.
     */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        Comparator<Object> ascending = Comparator.comparing(row -> (Comparable) read(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    /**
     * Runs on any thread here; Realm throws IllegalStateException when a query runs on a thread
     * other than its Realm's.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                found.add(clazz.cast(row));
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return new RealmResults<>(found);
    }

    /**
     * The first object findAll would give, or null.
     */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field field = field(fieldName);
        conditions.add(row -> test.test(read(field, row)));
        return this;
    }

    /** The declared field of that name on the model class or one of its superclasses. */
    private Field field(String fieldName) {
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
