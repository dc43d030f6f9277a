/*
 * Robolectric tests of a DAO reached through a PersistenceBase subclass. Before each test the
 * table is created, gets a third column through alterTable and is filled with three rows. After
 * each test it is dropped and the database closed, so every test starts from the same three rows.
 * The tests cover updates, ordered filtered queries, counts, aggregates, deletes, transactions,
 * and how a where list turns into clause text and bound parameters.
 */
package com.belnono.libcore.persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersistenceDAOTest {

    /** A database as a caller keeps it: a PersistenceBase subclass working through its DAO. */
    static class Agenda extends PersistenceBase {
        Agenda() { super("agenda.db"); }
        PersistenceDAO dao() { return getPersistenceDAO(); }
    }

    private Agenda agenda;
    private PersistenceDAO dao;

    @Before
    public void createTable() {
        agenda = new Agenda();
        dao = agenda.dao();
        assertTrue(dao.createTable("contactos", Arrays.asList(
                new PersistenceField("id", EPersistenceFieldType.INTEGER, EPersistenceConstraints.PRIMARY_KEY),
                new PersistenceField("nombre", EPersistenceFieldType.TEXT, EPersistenceConstraints.NOT_NULL))));
        // edad is added after creation through alterTable, and every insert below already relies
        // on that column.
        assertTrue(dao.alterTable("contactos", Arrays.asList(
                new PersistenceField("edad", EPersistenceFieldType.INTEGER, EPersistenceConstraints.NONE))));
        insert(1, "Ana", 34);
        insert(2, "Carlos", 41);
        insert(3, "Lucía", 28);
    }

    @After
    public void dropTable() {
        assertTrue(dao.dropTable("contactos"));
        assertFalse(dao.checkIfTableExists("contactos"));
        agenda.close();
    }

    private void insert(int id, String nombre, int edad) {
        dao.insertRecord("contactos", Arrays.asList(new PersistenceParameter("id", id),
                new PersistenceParameter("nombre", nombre), new PersistenceParameter("edad", edad)));
    }

    /**
     * Builds a single condition with a null join, since no parameter follows it to link.
     */
    private static List<PersistenceWhereParameter> where(String field, String operator, Object value) {
        return Arrays.asList(new PersistenceWhereParameter(field, operator, value, null));
    }

    @Test
    public void recordsAreQueriedCountedAndRolledBack() {
        // Row 1 becomes 35, so the ages are 35, 41 and 28 for every later assertion. That gives a
        // sum of 104, a max of 41, and a min of 35 once row 3 is excluded by name.
        dao.updateRecord("contactos", Arrays.asList(new PersistenceParameter("edad", 35)), where("id", "=", 1));
        List<String> nombres = new ArrayList<>();
        // The callback receives the cursor on each row with its position. Row 3 at 28 fails edad >
        // 30, and DESC on nombre puts row 2 before row 1.
        assertTrue(dao.queryRecords("contactos", where("edad", ">", 30), "nombre", "DESC",
                (c, position) -> nombres.add(c.getString(c.getColumnIndex("nombre")))));
        assertEquals(Arrays.asList("Carlos", "Ana"), nombres);
        assertEquals(3, dao.countRecords("contactos"));
        assertEquals(41, dao.max("contactos", "edad", null));
        assertEquals(35, dao.min("contactos", "edad", where("nombre", "<>", "Lucía")));
        // queryScalar takes a raw SQL expression, so the caller quotes the column itself.
        assertEquals(104, dao.queryScalar("contactos", "SUM(\"edad\")", null));

        // Deleting row 2 leaves two rows, the count the rollback check relies on.
        dao.deleteRecord("contactos", where("id", "=", 2));
        agenda.beginTransaction();
        insert(4, "Jorge", 50);
        assertTrue(agenda.inTransaction());
        // Rollback discards the insert and the count stays 2. The same id 4 can then be inserted
        // and committed without clashing, bringing the count to 3.
        agenda.rollbackTransaction();
        assertEquals(2, dao.countRecords("contactos"));
        agenda.beginTransaction();
        insert(4, "Jorge", 50);
        agenda.commitTransaction();
        assertEquals(3, dao.countRecords("contactos"));
        // deleteRecords with no condition empties the table. The After method still drops it.
        dao.deleteRecords("contactos");
        assertEquals(0, dao.countRecords("contactos"));
    }

    /** Each parameter is "field" operator ?, its join links it to the next; LIKE values match as substrings. */
    @Test
    public void whereListBuildsClauseAndParameters() {
        // The quote in this name reaches the database only as a bound parameter, and the equality
        // count below finds exactly this row.
        insert(5, "D'Amico", 60);
        List<PersistenceWhereParameter> w = Arrays.asList(
                new PersistenceWhereParameter("nombre", "LIKE", "ar", "OR"),
                new PersistenceWhereParameter("edad", "<", 30, "AND"));
        // The last parameter's join is dropped: its "AND" has nothing after it, so the clause ends
        // at the placeholder.
        assertEquals("\"nombre\" LIKE ? OR \"edad\" < ?", dao.generateWhereClause(w));
        // LIKE values are wrapped in % on both sides, and every value becomes a String, so 30
        // becomes "30".
        assertArrayEquals(new String[]{"%ar%", "30"}, dao.getWhereParameters(w));
        // Two of the four rows match: row 2, whose name contains "ar", and row 3, aged 28.
        assertEquals(2, dao.countRecords("contactos", w));
        assertEquals(1, dao.countRecords("contactos", Arrays.asList(
                new PersistenceWhereParameter("nombre", "=", "D'Amico", "AND"),
                new PersistenceWhereParameter("edad", ">=", 60, null))));
        // An empty where list applies no condition and counts all four rows.
        assertEquals(4, dao.countRecords("contactos", new ArrayList<PersistenceWhereParameter>()));
    }
}
