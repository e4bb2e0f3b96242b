/*
 * Keeps a local SQLite copy of the app's content and turns rows back into model objects. That
 * content covers board members, officers, agent training, news and notices, products with their
 * riders, rates, discounts and payment frequencies, corporate agents and the branch hierarchy. One
 * shared instance holds a writable and a readable handle, both opened from DatabaseHelper; store
 * and delete methods write through the first and most lookups read through the second. Store
 * methods batch rows through one compiled INSERT OR REPLACE statement inside a transaction, while
 * delete methods run one DELETE per id or empty a whole table. The rider lookups chain several
 * rate-table queries to decide which riders and proposer ages a product, term and sum assured
 * allow.
 */
package com.vallevo.primelife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.AgentTraining;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.model.CorporateAgent;
import com.vallevo.primelife.model.Director;
import com.vallevo.primelife.model.Discount;
import com.vallevo.primelife.model.InformationOfficer;
import com.vallevo.primelife.model.Manager;
import com.vallevo.primelife.model.News;
import com.vallevo.primelife.model.Notice;
import com.vallevo.primelife.model.PaymentFrequency;
import com.vallevo.primelife.model.PremiumRate;
import com.vallevo.primelife.model.PressRelease;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.model.TrainingDetail;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    public static final int NO_DATA = -1;
    /**
     * Each SQL prefix ends in a space so a table name can be appended directly. INSERT OR REPLACE
     * overwrites a row that clashes with a unique constraint instead of failing, so a refreshed
     * list can be stored over older rows.
     */
    private static final String INSERT_OR_REPLACE = "INSERT OR REPLACE INTO ";
    private static final String SELECT_ALL_FROM = "SELECT * FROM ";
    /**
     * Created lazily by getInstance and then shared for the life of the process, together with the
     * two database handles it opens.
     */
    private static DatabaseManager INSTANCE;
    private static final String DELETE_FROM = "DELETE FROM ";
    /**
     * Selectors passed as the mod argument of getMaximumMinimumAgeForRider to choose MIN or MAX;
     * that method builds no query for any other value.
     */
    private static final int MINIMUM = 0;
    private static final int MAXIMUM = 1;
    DatabaseHelper dbHelper;
    /**
     * Writable handle used by every store and delete method and by the row-count methods.
     */
    private SQLiteDatabase db;
    /**
     * Handle used by most read queries; SQLiteOpenHelper normally returns the same open database
     * object for both calls, unless the database had to be opened read-only.
     */
    private SQLiteDatabase dbReadable;

    /**
     * Uses the application context so the singleton does not hold on to an Activity, then opens
     * both handles once; opening can touch the disk, so the first getInstance call carries that
     * cost.
     */
    private DatabaseManager(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());

        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }

        if (dbReadable == null)
            dbReadable = dbHelper.getReadableDatabase();

    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; only the context
     * of the first caller is used and later contexts are ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DatabaseManager(context);
        }
        return INSTANCE;
    }

    public ArrayList<Director> getDirectorsList() {
        // NULL DisplayOrder rows sort last and the rest sort by integer value: orders "2", "10"
        // and NULL come back as 2, 10, NULL, while a plain text sort would put "10" before "2".
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_board_of_directors ORDER BY (CASE WHEN DisplayOrder IS NULL THEN 1 ELSE 0 END),cast(DisplayOrder as int )", null);
        ArrayList<Director> items = new ArrayList<>();
        // moveToNext returns false at once on an empty result, so an empty table gives an empty
        // list. Every column is read by name, and a missing column makes getColumnIndex return -1
        // and the read fail.
        while (cursor.moveToNext()) {
            Director item = new Director();
            item.setDirectorId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setDirectorNameEn(cursor.getString(cursor.getColumnIndex("NameEn")));
            item.setDirectorNameNep(cursor.getString(cursor.getColumnIndex("NameNep")));
            item.setDirectorTitleEn(cursor.getString(cursor.getColumnIndex("TitleEn")));
            item.setDirectorTitleNep(cursor.getString(cursor.getColumnIndex("TitleNep")));
            item.setDisplayOrder(cursor.getString(cursor.getColumnIndex("DisplayOrder")));
            item.setDirectorImage(cursor.getString(cursor.getColumnIndex("Image")));
            item.setDirectorDescriptionEn(cursor.getString(cursor.getColumnIndex("DescriptionEn")));
            item.setDirectorDescriptionNep(cursor.getString(cursor.getColumnIndex("DescriptionNep")));
            item.setPhone(cursor.getString(cursor.getColumnIndex("PhoneEn")));
            item.setPhoneNep(cursor.getString(cursor.getColumnIndex("PhoneNp")));
            item.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    private void closeDb(SQLiteDatabase db) {
        db.close();
    }

    private SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWriteableDatabase() {
        return dbHelper.getWritableDatabase();
    }


    /**
     * Inserts or replaces every director in one transaction, reusing one compiled statement and
     * clearing its bindings between rows. Text fields go through manageNullValue because
     * bindString rejects null.
     */
    public void storeDirectorsList(ArrayList<Director> myList) {
        SQLiteStatement stmt = db.compileStatement(INSERT_OR_REPLACE + "tbl_board_of_directors ( Id , NameEn , NameNep , TitleEn , TitleNep , DisplayOrder , DescriptionEn , DescriptionNep , Image , PhoneEn , PhoneNp , Email ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        db.beginTransaction();
        for (Director item : myList) {

            stmt.bindLong(1, item.getDirectorId());
            stmt.bindString(2, manageNullValue(item.getDirectorNameEn()));
            stmt.bindString(3, manageNullValue(item.getDirectorNameNep()));
            stmt.bindString(4, manageNullValue(item.getDirectorTitleEn()));
            stmt.bindString(5, manageNullValue(item.getDirectorTitleNep()));
            // DisplayOrder alone is bound as NULL rather than "" so the nulls-last ordering in
            // getDirectorsList still sends unordered rows to the end; an empty string would cast
            // to 0 and sort first.
            if (item.getDisplayOrder() != null)
                stmt.bindString(6, item.getDisplayOrder());
            else stmt.bindNull(6);
            stmt.bindString(7, manageNullValue(item.getDirectorDescriptionEn()));
            stmt.bindString(8, manageNullValue(item.getDirectorDescriptionNep()));
            stmt.bindString(9, manageNullValue(item.getDirectorImage()));
            stmt.bindString(10, manageNullValue(item.getPhone()));
            stmt.bindString(11, manageNullValue(item.getPhoneNep()));
            stmt.bindString(12, manageNullValue(item.getEmail()));
            stmt.execute();
            stmt.clearBindings();
        }
        // Marking the transaction successful is what makes endTransaction commit the batch;
        // without this call every insert in the loop would be rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs one DELETE per id outside any transaction, so each id is removed on its own. An id with
     * no row changes nothing, and a null entry yields "Id = null", which matches no row.
     */
    public void deleteDirectorsList(List<Integer> idList) {
        for (Integer integer : idList) {
            String query = DELETE_FROM + "tbl_board_of_directors WHERE Id = " + integer;
            db.execSQL(query);
        }
    }

    /**
     * Empties the directors table in one statement.
     */
    public void deleteDirectors() {
        String query = DELETE_FROM + "tbl_board_of_directors";
        db.execSQL(query);
    }


    public ArrayList<Manager> getManagersList() {
        // Uses the same nulls-last, integer DisplayOrder ordering as getDirectorsList, mapped onto
        // Manager objects.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_board_of_managers ORDER BY (CASE WHEN DisplayOrder IS NULL THEN 1 ELSE 0 END),cast(DisplayOrder as int )", null);
        ArrayList<Manager> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            Manager item = new Manager();
            item.setManagerId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setManagerNameEn(cursor.getString(cursor.getColumnIndex("NameEn")));
            item.setManagerNameNep(cursor.getString(cursor.getColumnIndex("NameNep")));
            item.setManagerTitleEn(cursor.getString(cursor.getColumnIndex("TitleEn")));
            item.setManagerTitleNep(cursor.getString(cursor.getColumnIndex("TitleNep")));
            item.setManagerImage(cursor.getString(cursor.getColumnIndex("Image")));
            item.setDisplayOrder(cursor.getString(cursor.getColumnIndex("DisplayOrder")));
            item.setDescriptionEn(cursor.getString(cursor.getColumnIndex("DescriptionEn")));
            item.setDescriptionNep(cursor.getString(cursor.getColumnIndex("DescriptionNep")));
            item.setPhone(cursor.getString(cursor.getColumnIndex("PhoneEn")));
            item.setPhoneNep(cursor.getString(cursor.getColumnIndex("PhoneNp")));
            item.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public void storeManagersList(List<Manager> myList) {
        // The column order differs from the directors insert: Image is parameter 6 and
        // DisplayOrder is 7, so bind positions here must follow this statement's own list.
        SQLiteStatement stmt = db.compileStatement(INSERT_OR_REPLACE + "tbl_board_of_managers ( Id , NameEn , NameNep , TitleEn , TitleNep , Image , DisplayOrder , DescriptionEn , DescriptionNep , PhoneEn , PhoneNp , Email ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        db.beginTransaction();
        for (Manager item : myList) {

            stmt.bindLong(1, item.getManagerId());
            stmt.bindString(2, manageNullValue(item.getManagerNameEn()));
            stmt.bindString(3, manageNullValue(item.getManagerNameNep()));
            stmt.bindString(4, manageNullValue(item.getManagerTitleEn()));
            stmt.bindString(5, manageNullValue(item.getManagerTitleNep()));
            stmt.bindString(6, manageNullValue(item.getManagerImage()));
            // DisplayOrder stays NULL when absent so that getManagersList sorts the row last.
            if (item.getDisplayOrder() != null)
                stmt.bindString(7, item.getDisplayOrder());
            else stmt.bindNull(7);
            stmt.bindString(8, manageNullValue(item.getDescriptionEn()));
            stmt.bindString(9, manageNullValue(item.getDescriptionNep()));
            stmt.bindString(10, manageNullValue(item.getPhone()));
            stmt.bindString(11, manageNullValue(item.getPhoneNep()));
            stmt.bindString(12, manageNullValue(item.getEmail()));
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes only the listed manager ids; the no-argument overload below empties the table.
     */
    public void deleteManagersList(List<Integer> myList) {

        for (Integer integer : myList) {
            String query = DELETE_FROM + "tbl_board_of_managers WHERE Id = " + integer;
            db.execSQL(query);
        }
    }

    public void deleteManagersList() {
        String query = DELETE_FROM + "tbl_board_of_managers";
        db.execSQL(query);
    }

    public ArrayList<InformationOfficer> getOfficersList() {
        // Officers use the same columns and ordering as managers: NULL DisplayOrder last, the
        // others by integer value.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_information_officer ORDER BY (CASE WHEN DisplayOrder IS NULL THEN 1 ELSE 0 END),cast(DisplayOrder as int )", null);
        ArrayList<InformationOfficer> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            InformationOfficer item = new InformationOfficer();

            item.setOfficerId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setOfficerNameEn(cursor.getString(cursor.getColumnIndex("NameEn")));
            item.setOfficerNameNP(cursor.getString(cursor.getColumnIndex("NameNep")));
            item.setOfficerTitleEn(cursor.getString(cursor.getColumnIndex("TitleEn")));
            item.setOfficerTitleNep(cursor.getString(cursor.getColumnIndex("TitleNep")));
            item.setOfficerImage(cursor.getString(cursor.getColumnIndex("Image")));
            item.setDisplayOrder(cursor.getString(cursor.getColumnIndex("DisplayOrder")));
            item.setDescriptionEn(cursor.getString(cursor.getColumnIndex("DescriptionEn")));
            item.setDescriptionNep(cursor.getString(cursor.getColumnIndex("DescriptionNep")));
            item.setPhone(cursor.getString(cursor.getColumnIndex("PhoneEn")));
            item.setPhoneNep(cursor.getString(cursor.getColumnIndex("PhoneNp")));
            item.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            items.add(item);
        }

        cursor.close();
        return items;
    }

    public void storeOfficerList(List<InformationOfficer> officerList) {
        // Follows the same batch pattern as storeManagersList, with DisplayOrder at position 7
        // bound as NULL when missing.
        SQLiteStatement stmt = db.compileStatement(INSERT_OR_REPLACE + "tbl_information_officer ( Id , NameEn , NameNep , TitleEn , TitleNep , Image , DisplayOrder , DescriptionEn , DescriptionNep , PhoneEn , PhoneNp , Email ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        db.beginTransaction();
        for (InformationOfficer item : officerList) {

            stmt.bindLong(1, item.getOfficerId());
            stmt.bindString(2, manageNullValue(item.getOfficerNameEn()));
            stmt.bindString(3, manageNullValue(item.getOfficerNameNP()));
            stmt.bindString(4, manageNullValue(item.getOfficerTitleEn()));
            stmt.bindString(5, manageNullValue(item.getOfficerTitleNep()));
            stmt.bindString(6, manageNullValue(item.getOfficerImage()));
            if (item.getDisplayOrder() != null)
                stmt.bindString(7, item.getDisplayOrder());
            else
                stmt.bindNull(7);
            stmt.bindString(8, manageNullValue(item.getDescriptionEn()));
            stmt.bindString(9, manageNullValue(item.getDescriptionNep()));
            stmt.bindString(10, manageNullValue(item.getPhone()));
            stmt.bindString(11, manageNullValue(item.getPhoneNep()));
            stmt.bindString(12, manageNullValue(item.getEmail()));
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes each listed officer id with its own statement.
     */
    public void deleteOfficerList(List<Integer> officerList) {
        for (Integer integer : officerList) {
            String query = DELETE_FROM + "tbl_information_officer WHERE Id = " + integer;
            db.execSQL(query);
        }
    }

    public void deleteOfficerList() {
        String query = DELETE_FROM + "tbl_information_officer";
        db.execSQL(query);
    }

    /**
     * Replaces the whole training table. The DELETE runs first as a separate committed statement
     * and the inserts follow in one transaction, so if an insert throws, the table is left without
     * the old rows. Detail rows are not touched.
     */
    public void storeAgentTrainingData(List<AgentTraining> trainingList) {
        String deleteTrainingQuery = DELETE_FROM + "tbl_agent_training";
        db.execSQL(deleteTrainingQuery);
        SQLiteStatement stmt = db.compileStatement(INSERT_OR_REPLACE + "tbl_agent_training ( Id , FiscalYearEn , FiscalYearNp , StartDateEn , StartDateNp , EndDateEn , EndDateNp , LocationEn , LocationNp ) VALUES (?,?,?,?,?,?,?,?,?)");
        db.beginTransaction();
        for (AgentTraining item : trainingList) {

            stmt.bindLong(1, item.getAgentTrainingId());
            // Missing fiscal-year and date strings are stored as "" inline, which has the same
            // effect as the manageNullValue calls used for the location columns.
            stmt.bindString(2, item.getFiscalYearEn() != null ? item.getFiscalYearEn() : "");
            stmt.bindString(3, item.getFiscalYearNp() != null ? item.getFiscalYearNp() : "");
            stmt.bindString(4, item.getStartDateEn() != null ? item.getStartDateEn() : "");
            stmt.bindString(5, item.getStartDateNp() != null ? item.getStartDateNp() : "");
            stmt.bindString(6, item.getEndDateEn() != null ? item.getEndDateEn() : "");
            stmt.bindString(7, item.getEndDateNp() != null ? item.getEndDateNp() : "");
            stmt.bindString(8, manageNullValue(item.getLocation()));
            stmt.bindString(9, manageNullValue(item.getLocationNp()));
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * For each id, deletes the training row and then every detail row whose AgentTrainingId equals
     * it, so no detail row is left pointing at a removed training.
     */
    public void deleteAgentTrainingData(List<Integer> trainingList) {
        for (Integer integer : trainingList) {
            String deleteTrainingQuery = DELETE_FROM + "tbl_agent_training WHERE Id = " + integer;
            String query = DELETE_FROM + "tbl_agent_training_detail WHERE AgentTrainingId = " + integer;
            db.execSQL(deleteTrainingQuery);
            db.execSQL(query);
        }
    }

    /**
     * Empties only tbl_agent_training; rows in tbl_agent_training_detail are kept.
     */
    public void deleteAgentTrainingData() {
        String deleteTrainingQuery = DELETE_FROM + "tbl_agent_training";
        db.execSQL(deleteTrainingQuery);
    }

    /**
     * Batch-inserts detail rows in one transaction. The English counts pass through
     * Integer.valueOf and are bound as longs, while the Np counts are stored as text.
     */
    private void storeTrainingDetail(ArrayList<TrainingDetail> trainingDetailsList) {
        SQLiteStatement stmt = db.compileStatement(INSERT_OR_REPLACE + "tbl_agent_training_detail ( Id , AgentTrainingId , TrainingPlaceEn , TrainingPlaceNp , ApplicationCountEn , ApplicationCountEn , TrainingPlaceEn , TrainingPlaceNp ) VALUES (?,?,?,?,?,?,?,?)");
        db.beginTransaction();
        for (TrainingDetail item : trainingDetailsList) {


            stmt.bindLong(1, item.getAgentTrainingDetailId());
            stmt.bindLong(2, item.getAgentTrainingId());
            stmt.bindString(3, manageNullValue(item.getTrainingPlaceEn()));
            stmt.bindString(4, manageNullValue(item.getTrainingPlaceNp()));
            stmt.bindLong(5, Integer.valueOf(item.getApplicationCountEn()));
            stmt.bindString(6, manageNullValue(item.getApplicationCountNp()));
            stmt.bindLong(7, Integer.valueOf(item.getParticipantCountEn()));
            stmt.bindString(8, manageNullValue(item.getParticipantCountNp()));
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public List<AgentTraining> getAgentTrainingList() {
        // Returns training rows in whatever order SQLite yields them, since no ORDER BY is given;
        // detail rows are not attached.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_agent_training", null);
        List<AgentTraining> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            AgentTraining item = new AgentTraining();
            item.setAgentTrainingId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setFiscalYearEn(cursor.getString(cursor.getColumnIndex("FiscalYearEn")));
            item.setFiscalYearNp(cursor.getString(cursor.getColumnIndex("FiscalYearNp")));
            item.setStartDateEn(cursor.getString(cursor.getColumnIndex("StartDateEn")));
            item.setStartDateNp(cursor.getString(cursor.getColumnIndex("StartDateNp")));
            item.setEndDateEn(cursor.getString(cursor.getColumnIndex("EndDateEn")));
            item.setEndDateNp(cursor.getString(cursor.getColumnIndex("EndDateNp")));
            item.setLocation(cursor.getString(cursor.getColumnIndex("LocationEn")));
            item.setLocationNp(cursor.getString(cursor.getColumnIndex("LocationNp")));
            items.add(item);
        }
        cursor.close();

        return items;
    }

    private ArrayList<TrainingDetail> getAgentTrainingDetail(int trainingId) {
        // Reads the detail rows of one training; the id is concatenated into the SQL as an int.
        String query = "SELECT * FROM tbl_agent_training_detail WHERE AgentTrainingId = " + trainingId;
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<TrainingDetail> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            TrainingDetail item = new TrainingDetail();
            item.setAgentTrainingDetailId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setAgentTrainingId(cursor.getInt(cursor.getColumnIndex("AgentTrainingId")));
            item.setTrainingPlaceEn(cursor.getString(cursor.getColumnIndex("TrainingPlaceEn")));
            item.setTrainingPlaceNp(cursor.getString(cursor.getColumnIndex("TrainingPlaceNp")));
            item.setApplicationCountEn(cursor.getInt(cursor.getColumnIndex("ApplicationCountEn")));
            item.setApplicationCountNp(cursor.getString(cursor.getColumnIndex("ApplicationCountNp")));
            item.setParticipantCountEn(cursor.getInt(cursor.getColumnIndex("ParticipantCountEn")));
            item.setParticipantCountNp(cursor.getString(cursor.getColumnIndex("ParticipantCountNp")));
            items.add(item);
        }
        cursor.close();
        return items;
    }


    /**
     * With replaceAll, replaces the whole table for this type: every existing row is deleted before
     * the new list is inserted. The delete runs before the transaction begins, so it takes effect on
     * its own. Without it, the list is added to the stored rows.
     */
    public void storeNewsNotice(List<NewsNoticeModel> newsList, int noticeNewsType, boolean replaceAll) {
        // The table is chosen by type; any type other than news, notice or press release gives "",
        // which leaves both statements without a table name.
        String tableName = getNewsNoticeTableName(noticeNewsType);
        String query = DELETE_FROM + tableName;
        if (replaceAll) {
            db.execSQL(query);
        }
        // The bind positions below follow this column list.
        query = INSERT_OR_REPLACE + tableName + " ( Id , HeadingEn , HeadingNp , BodyEn , BodyNp , Date , DateNp , DateNpString , DateUnix ) VALUES (?,?,?,?,?,?,?,?,?)";

        SQLiteStatement stmt = db.compileStatement(query);
        db.beginTransaction();
        long lDateTime = 0;
        for (NewsNoticeModel item : newsList) {

            stmt.bindLong(1, item.getId());
            stmt.bindString(2, manageNullValue(item.getHeadingEn()));
            stmt.bindString(3, manageNullValue(item.getHeadingNp()));
            stmt.bindString(4, manageNullValue(item.getBodyEn()));
            stmt.bindString(5, manageNullValue(item.getBodyNp()));
            stmt.bindString(6, manageNullValue(item.getDateEn()));
            stmt.bindString(7, manageNullValue(item.getDateNp()));
            stmt.bindString(8, manageNullValue(item.getDateNpString()));
            // DateUnix is derived from the English date: the text that
            // Utility.getTextWithinBracket returns is parsed as a long. Text that is not a plain
            // integer, or null, makes Long.valueOf throw NumberFormatException, which stops the
            // batch at that item.
            lDateTime = Long.valueOf(Utility.getTextWithinBracket(item.getDateEn()));
            stmt.bindLong(9, lDateTime);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<NewsNoticeModel> getNewsNoticeList(int getNewsNoticeType) {
        String tableName = getNewsNoticeTableName(getNewsNoticeType);
        // Newest first: rows are ordered by the DateUnix value that storeNewsNotice derived, not
        // by the date text.
        String query = SELECT_ALL_FROM + tableName + " ORDER BY DateUnix DESC ";
        return getNewNoticeListFromCursor(query, getNewsNoticeType);
    }

    public NewsNoticeModel getNewsNotice(int getNewsNoticeType, int id) {
        String tableName = getNewsNoticeTableName(getNewsNoticeType);
        // When no row has this id, the empty list makes get(0) throw IndexOutOfBoundsException, so
        // callers should pass an id that is known to be stored.
        String query = SELECT_ALL_FROM + tableName + " WHERE Id = " + id;
        return getNewNoticeListFromCursor(query, getNewsNoticeType).get(0);
    }

    /**
     * Shared reader for the news, notice and press release tables, which hold the same columns;
     * the type decides which model class each row becomes.
     */
    private ArrayList<NewsNoticeModel> getNewNoticeListFromCursor(String query, int getNewsNoticeType) {

        ArrayList<NewsNoticeModel> items = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery(query, null);

        while (cursor.moveToNext()) {
            // 303: news, 302: notice, 304: press release
            NewsNoticeModel item = null;
            // Only the three known types create an object; any other value leaves item null, and
            // the setId call below then throws NullPointerException.
            if (getNewsNoticeType == NavigationId.newsId)
                item = new News();
            else if (getNewsNoticeType == NavigationId.noticeId)
                item = new Notice();
            else if (getNewsNoticeType == NavigationId.pressReleaseId)
                item = new PressRelease();

            item.setId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setHeadingEn(cursor.getString(cursor.getColumnIndex("HeadingEn")));
            item.setHeadingNp(cursor.getString(cursor.getColumnIndex("HeadingNp")));
            item.setBodyEn(cursor.getString(cursor.getColumnIndex("BodyEn")));
            item.setBodyNp(cursor.getString(cursor.getColumnIndex("BodyNp")));
            item.setDateEn(cursor.getString(cursor.getColumnIndex("Date")));
            item.setDateNp(cursor.getString(cursor.getColumnIndex("DateNp")));
            item.setDateNpString(cursor.getString(cursor.getColumnIndex("DateNpString")));
            item.setDateUnix(cursor.getLong(cursor.getColumnIndex("DateUnix")));
            items.add(item);
        }
        cursor.close();
        return items;
    }


    /**
     * Deletes the listed ids from the table chosen by type, one statement per id.
     */
    public void deleteNewsNoticeDate(List<Integer> myList, int noticeNewsType) {
        String tableName = getNewsNoticeTableName(noticeNewsType);
        for (Integer integer : myList) {
            String query = DELETE_FROM + tableName + " WHERE Id = " + integer;
            db.execSQL(query);
        }
    }


    /**
     * Reads every row into a Product and closes the cursor itself; a null cursor gives an empty
     * list instead.
     */
    private ArrayList<Product> getProductListFromCursor(Cursor cursor) {
        if (cursor != null) {
            ArrayList<Product> products = new ArrayList<>();
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProductId(cursor.getInt(cursor.getColumnIndex("Id")));
                product.setProductNameEn(cursor.getString(cursor.getColumnIndex("ProductName")));
                product.setProductNameNp(cursor.getString(cursor.getColumnIndex("ProductNameNp")));
                product.setProductCode(cursor.getString(cursor.getColumnIndex("ProductCode")));
                product.setProductDescEn(cursor.getString(cursor.getColumnIndex("ProductDesc")));
                product.setProductDescNp(cursor.getString(cursor.getColumnIndex("ProductDescNp")));
                product.setPolicyRequirementEn(cursor.getString(cursor.getColumnIndex("PolicyRequirement")));
                product.setPolicyRequirementNp(cursor.getString(cursor.getColumnIndex("PolicyRequirementNp")));
                product.setBenefitEn(cursor.getString(cursor.getColumnIndex("Benefit")));
                product.setBenefitNp(cursor.getString(cursor.getColumnIndex("BenefitNp")));
                product.setRiderEn(cursor.getString(cursor.getColumnIndex("Rider")));
                product.setRiderNp(cursor.getString(cursor.getColumnIndex("RiderNp")));
                product.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                product.setMinSumAssured(cursor.getDouble(cursor.getColumnIndex("MinSumAssured")));
                product.setMaxSumAssured(cursor.getDouble(cursor.getColumnIndex("MaxSumAssured")));
                product.setMaxTerm(cursor.getInt(cursor.getColumnIndex("MaxTerm")));
                product.setMinTerm(cursor.getInt(cursor.getColumnIndex("MinTerm")));
                product.setMinAge(cursor.getInt(cursor.getColumnIndex("MinAge")));
                product.setMaxAge(cursor.getInt(cursor.getColumnIndex("MaxAge")));
                // IsCustomFrequency is stored as 0 or 1 by storeProductList; any non-zero value
                // reads as true.
                int customFreq = cursor.getInt(cursor.getColumnIndex("IsCustomFrequency"));
                product.setCustomFrequency(customFreq != 0);
                String rate_type = cursor.getString(cursor.getColumnIndex("RateType"));
                product.setRateType(rate_type);
                products.add(product);
            }
            cursor.close();
            return products;
        } else
            return new ArrayList<>();
    }

    /**
     * Returns the first matching product, or null when the id is unknown.
     */
    public Product getProduct(int productId) {
        String query = SELECT_ALL_FROM + "tbl_product WHERE Id = " + productId;
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<Product> products = getProductListFromCursor(cursor);
        cursor.close();
        if (products.size() != 0) {
            return products.get(0);
        } else
            return null;
    }

    public ArrayList<Product> getAllProductsList() {
        // Returns all products in table order; the helper has already closed the cursor before it
        // is closed here.
        Cursor cursor = dbReadable.rawQuery(SELECT_ALL_FROM + "tbl_product", null);
        ArrayList<Product> products = getProductListFromCursor(cursor);
        cursor.close();
        return products;
    }

    public ArrayList<Product> getProductListCategoryWise(int categoryId) {
        // Returns the products of one category, in table order.
        String query = SELECT_ALL_FROM + "tbl_product WHERE CategoryId = " + categoryId;
        Cursor cursor = dbReadable.rawQuery(query, null);
        return getProductListFromCursor(cursor);
    }

    /**
     * Decides which riders linked to a product can be offered, testing each joined rider row in
     * turn. A rider coded CIMA, ignoring case, passes only when sumAssured is above its smallest
     * rate Amount. Any other rider passes when RateType is empty or Age/Term, or when it is
     * Age/Amount and sumAssured lies within its Amount range. Riders that ask for the proposer's
     * age must then pass a term check.
     */
    public ArrayList<Rider> getRidersProductWise(int productId, int term, long sumAssured) {
        String query = "SELECT * FROM tbl_riders  INNER JOIN tbl_product_rider ON tbl_riders. Id =  tbl_product_rider.RidersId WHERE tbl_product_rider.ProductId = " + productId;

        Cursor cursor = dbReadable.rawQuery(query, null);

        ArrayList<Rider> riders = new ArrayList<>();
        while (cursor.moveToNext()) {
            String rate_type = cursor.getString(cursor.getColumnIndex("RateType"));
            int rider_id = cursor.getInt(cursor.getColumnIndex("RidersId"));
            String rider_code=cursor.getString(cursor.getColumnIndex("RiderCode"));
            // CIMA riders skip both the rate-type test and the proposer-age step, so their
            // proposer age limits are left unset.
            if (rider_code.equalsIgnoreCase("CIMA")){
                if (checkIfSumAssuredMoreThanMinAmountForRider(rider_id,sumAssured)) {
                    Rider rider = new Rider();
                    rider.setRateType(rate_type);
                    rider.setRiderId(rider_id);
                    rider.setRiderNameEn(cursor.getString(cursor.getColumnIndex("RiderNameEn")));
                    rider.setRiderNameNp(cursor.getString(cursor.getColumnIndex("RiderNameNp")));
                    rider.setRiderCode(rider_code);
                    rider.setIsPremiumRateFixed(cursor.getLong(cursor.getColumnIndex("IsPremiumRateFixed")) != 0);
                    rider.setYearlyPremium(cursor.getLong(cursor.getColumnIndex("IsYearlyPremium")) != 0);
                    rider.setFixedPremiumRate(cursor.getDouble(cursor.getColumnIndex("FixedPremiumRate")));
                    rider.setRiderLimit(cursor.getLong(cursor.getColumnIndex("RiderLimit")));
                    rider.setAskForProposerAge(cursor.getInt(cursor.getColumnIndex("AskForProposerAge")) == 1);
                    rider.setCalculateByPercent(cursor.getInt(cursor.getColumnIndex("CalculateByPercent")) == 1);
                    riders.add(rider);
                }
            }
            else if (rate_type.isEmpty() || rate_type.equalsIgnoreCase("Age/Term") || (rate_type.equalsIgnoreCase("Age/Amount") && checkIfSumAssuredLiesBetweenMaxMinAmountForRider(rider_id, sumAssured))) {
                Rider rider = new Rider();
                rider.setRateType(rate_type);
                rider.setRiderId(rider_id);
                rider.setRiderNameEn(cursor.getString(cursor.getColumnIndex("RiderNameEn")));
                rider.setRiderNameNp(cursor.getString(cursor.getColumnIndex("RiderNameNp")));
                rider.setRiderCode(rider_code);
                rider.setIsPremiumRateFixed(cursor.getLong(cursor.getColumnIndex("IsPremiumRateFixed")) != 0);
                rider.setYearlyPremium(cursor.getLong(cursor.getColumnIndex("IsYearlyPremium")) != 0);
                rider.setFixedPremiumRate(cursor.getDouble(cursor.getColumnIndex("FixedPremiumRate")));
                rider.setRiderLimit(cursor.getLong(cursor.getColumnIndex("RiderLimit")));
                rider.setAskForProposerAge(cursor.getInt(cursor.getColumnIndex("AskForProposerAge")) == 1);
                rider.setCalculateByPercent(cursor.getInt(cursor.getColumnIndex("CalculateByPercent")) == 1);
                // The remaining term is the rider's longest rate term minus the policy term: a
                // maximum of 25 with a term of 15 leaves 10. The rider is kept only if rate rows
                // exist for Term 10, and the smallest and largest Age among those rows become its
                // proposer age limits.
                if (rider.isAskForProposerAge()) {
                    int maxTerm = getMaximumTermForRider(rider.getRiderId());
                    if (maxTerm > 0) {
                        // If the policy term is longer than the rider's maximum, the remaining
                        // term is negative, no rate row matches it, and the rider is dropped.
                        int remainingTerm = maxTerm - term;
                        if (getPremiumRatesRiderWise(rider.getRiderId(), remainingTerm).size() > 0) {
                            int proposerMin = getMaximumMinimumAgeForRider(rider.getRiderId(), remainingTerm, MINIMUM);
                            int proposerMax = getMaximumMinimumAgeForRider(rider.getRiderId(), remainingTerm, MAXIMUM);
                            rider.setMinProposerAgeLimit(proposerMin);
                            rider.setMaxProposerAgeLimit(proposerMax);
                            riders.add(rider);
                        }

                    }
                } else
                    riders.add(rider);
            }


        }
        cursor.close();
        return riders;
    }

    /**
     * Maps rows for any of the rider-rate queries; it leaves the cursor open for the caller to
     * close.
     */
    private ArrayList<PremiumRate> getRiderPremiumRatesFromCursor(Cursor cursor) {
        ArrayList<PremiumRate> premiumRates = new ArrayList<>();
        while (cursor.moveToNext()) {
            PremiumRate premiumRate = new PremiumRate();
            premiumRate.setAge(cursor.getInt(cursor.getColumnIndex("Age")));
            premiumRate.setTerm(cursor.getInt(cursor.getColumnIndex("Term")));
            premiumRate.setRate(cursor.getDouble(cursor.getColumnIndex("Rate")));
            premiumRate.setPaymentFrequency(cursor.getString(cursor.getColumnIndex("PaymentFrequencies")));
            premiumRate.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
            premiumRates.add(premiumRate);
        }
        return premiumRates;
    }

    public ArrayList<PremiumRate> getPremiumRatesRiderWise(int riderId, int age, int term) {
        // Exact lookup of the rider's rates for one age and one term.
        String query = SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Age = " + age + " AND Term = " + term;

        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<PremiumRate> premiumRates = getRiderPremiumRatesFromCursor(cursor);
        cursor.close();
        return premiumRates;
    }

    /**
     * Age/Term rates match age and term exactly. Any other rate type uses amount bands: the inner
     * query takes the largest Amount not above the given amount for this rider and age, and all
     * rows at that Amount come back. With bands at 100000, 500000 and 1000000 and an amount of
     * 700000, the 500000 rows return; an amount below the lowest band leaves the inner query
     * empty, so nothing matches.
     */
    public ArrayList<PremiumRate> getPremiumRatesRiderWise(int riderId, int age, int term, long amount, String rateType) {
        String query="";
        if (rateType.equalsIgnoreCase("Age/Term")){
            query = SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Age = " + age + " AND Term = " + term;
        }else
         query = SELECT_ALL_FROM + "tbl_riders_premium_rates " +
                 " WHERE Amount =( SELECT max(Amount) as Amount FROM " +
                 "( SELECT * FROM tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Age = " + age + " AND " +
                 "Amount <= " + amount + " )GROUP BY Age)" +
                 "AND RidersId = " + riderId + " AND Age = " + age;

        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<PremiumRate> premiumRates = getRiderPremiumRatesFromCursor(cursor);
        cursor.close();
        return premiumRates;
    }

    public ArrayList<PremiumRate> getPremiumRatesRiderWise(int riderId, int term) {
        // Matches one term at every age; getRidersProductWise uses this to see whether any rate
        // exists for the remaining term.
        String query = SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Term = " + term;

        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<PremiumRate> premiumRates = getRiderPremiumRatesFromCursor(cursor);
        cursor.close();
        return premiumRates;
    }

    /**
     * Returns the smallest or largest Age among the rider's rates for one term, chosen by mod. An
     * aggregate with no GROUP BY always yields exactly one row, so moveToFirst succeeds even when
     * no rate matches; the value is then NULL.
     */
    public int getMaximumMinimumAgeForRider(int riderId, int term, int mod) {
        String query = "";
        if (mod == MAXIMUM)
            query = "SELECT MAX (Age) FROM ( " + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Term = " + term + " ) ";
        else if (mod == MINIMUM)
            query = "SELECT MIN (Age) FROM ( " + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Term = " + term + " ) ";

        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }

        return 0;
    }

    /**
     * Returns the longest term in the rider's rate table. With no rate rows MAX returns NULL,
     * which Android's SQLite cursor reads through getInt as 0; getRidersProductWise treats that as
     * no term and drops the rider.
     */
    public int getMaximumTermForRider(int riderId) {
        String query = "SELECT MAX(Term) FROM (" + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + ")";
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
        return 0;
    }

    /**
     * Returns the longest term offered for one proposer age, or 0 through the same NULL reading
     * when that age has no rows.
     */
    public int getMaximumTermForRiderAndProposerAge(int riderId, int proposerAge) {
        String query = "SELECT MAX(Term) FROM (" + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Age = " + proposerAge + ")";
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
        return 0;
    }

    /**
     * Returns true when at least one rate row exists for this rider and age; the row contents are
     * not read.
     */
    public boolean checkIfAgeIsValidForRider(int riderId, int age) {
        String query = SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + " AND Age = " + age;
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor.moveToFirst())
            return true;
        return false;
    }

    /**
     * The comparison is strict: with a smallest Amount of 200000, a sum assured of 200000 fails
     * and 200001 passes. A rider with no rates reads its minimum as 0, so any positive sum passes.
     */
    public boolean checkIfSumAssuredMoreThanMinAmountForRider(int riderId,long sumAssured){
        long min=0;
        String query="SELECT MIN(Amount) FROM (" + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + ")";

        Cursor cursor=dbReadable.rawQuery(query,null);
        if (cursor!=null){
            cursor.moveToFirst();
            min=cursor.getLong(0);
        }

        if (sumAssured>min) {
            return true;
        }
        else
        return false;
    }

    /**
     * Both ends are inclusive, using the smallest and largest Amount in the rider's rates, which
     * two separate queries fetch. With bounds of 100000 and 1000000, sums of 100000 and 1000000
     * both pass and 1000001 fails.
     */
    public boolean checkIfSumAssuredLiesBetweenMaxMinAmountForRider(int riderId, long sumAssured) {
        long max = 0;
        long min = 0;
        String query = "SELECT MAX(Amount) FROM (" + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + ")";
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            max = cursor.getLong(0);
        }
        query = "SELECT MIN(Amount) FROM (" + SELECT_ALL_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId + ")";
        cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            min = cursor.getLong(0);
        }
        if ((sumAssured > min || sumAssured == min) && (sumAssured < max || sumAssured == max)) {
            return true;
        }
        return false;
    }

    public ArrayList<Discount> getDiscountProductWise(int productId, long assuredAmount) {
        // Returns every discount band whose FromAmt to ToAmt range contains the amount, with both
        // ends inclusive. Overlapping bands all come back, and an amount outside every band gives
        // an empty list.
        String query = SELECT_ALL_FROM + "tbl_discounts WHERE ProductId = " + productId + " AND " + assuredAmount + " >= FromAmt AND " + assuredAmount + " <= ToAmt";
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<Discount> discounts = new ArrayList<>();
        while (cursor.moveToNext()) {
            Discount discount = new Discount();
            discount.setToAmt(cursor.getDouble(cursor.getColumnIndex("ToAmt")));
            discount.setFromAmt(cursor.getDouble(cursor.getColumnIndex("FromAmt")));
            discount.setDiscountRate(cursor.getDouble(cursor.getColumnIndex("DiscountRate")));
            discounts.add(discount);
        }
        cursor.close();
        return discounts;
    }

    /**
     * Builds rate rows for an exact product, age and term, then attaches payment-frequency data in
     * one of two ways, depending on whether the product uses custom frequencies.
     */
    public ArrayList<PremiumRate> getPremiumRatesProductWise(int productId, int age, int term, boolean isCustomProductFrequency) {
        String query = SELECT_ALL_FROM + "tbl_product_premium_rates WHERE ProductId = " + productId + " AND Age = " + age + " AND Term = " + term;
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<PremiumRate> premiumRates = new ArrayList<>();
        while (cursor.moveToNext()) {
            PremiumRate premiumRate = new PremiumRate();
            premiumRate.setAge((cursor.getInt(cursor.getColumnIndex("Age"))));
            premiumRate.setTerm(cursor.getInt(cursor.getColumnIndex("Term")));
            premiumRate.setRate(cursor.getDouble(cursor.getColumnIndex("Rate")));
            // Standard products: every rate row gets the product's full frequency list, fetched
            // again for each row.
            if (!isCustomProductFrequency) {
                premiumRate.setPaymentFrequencies(getPaymentFrequenciesList(productId));
            } else {
                // Custom products: the number of payments comes from the row's PaymentFrequencies
                // text through Utility.getNumberFromStringParser. A count of 1 becomes a one-off
                // payment with no discount. Any other count borrows the stored yearly frequency,
                // matched without regard to case, for its id and discount rate, then overrides its
                // count and text; if that row is missing, an empty PaymentFrequency is filled in
                // instead.
                String frequencyText = cursor.getString(cursor.getColumnIndex("PaymentFrequencies"));
                int frequencyNumber = Utility.getNumberFromStringParser(frequencyText);
                if (frequencyNumber == 1) {
                    PaymentFrequency singleFrequency = new PaymentFrequency();
                    singleFrequency.setNumberOfPayment(1);
                    singleFrequency.setPaymentFreq(frequencyText);
                    singleFrequency.setDiscountRate(0);
                    premiumRate.setPaymentFrequencyCustom(singleFrequency);
                } else {
                    PaymentFrequency paymentFrequency = getPaymentFrequency("yearly");
                    paymentFrequency.setNumberOfPayment(frequencyNumber);
                    paymentFrequency.setPaymentFreq(frequencyText);
                    premiumRate.setPaymentFrequencyCustom(paymentFrequency);
                }
            }
            premiumRates.add(premiumRate);
        }
        cursor.close();
        return premiumRates;
    }

    public ArrayList<Integer> getTermsBasedOnProductAndAge(int productId, int age) {
        // Returns the distinct terms for the product at this age, in no set order.
        String query = "SELECT DISTINCT Term FROM tbl_product_premium_rates WHERE ProductId = " + productId + " AND Age = " + age;
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<Integer> integers = new ArrayList<>();
        while (cursor.moveToNext()) {
            integers.add(cursor.getInt(cursor.getColumnIndex("Term")));
        }
        cursor.close();
        return integers;
    }

    /**
     * Returns categories sorted by English name, typed as MenuItem; getCategoryArrayList runs the
     * same query but returns Category objects.
     */
    public ArrayList<MenuItem> getCategoryList() {
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_product_category ORDER BY CategoryNameEn", null);
        ArrayList<MenuItem> categories = new ArrayList<>();
        while (cursor.moveToNext()) {
            Category category = new Category();
            category.setCategoryId(cursor.getInt(cursor.getColumnIndex("Id")));
            category.setCategoryNameEn(cursor.getString(cursor.getColumnIndex("CategoryNameEn")));
            category.setCategoryNameNp(cursor.getString(cursor.getColumnIndex("CategoryNameNp")));
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    public ArrayList<Category> getCategoryArrayList() {
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_product_category ORDER BY CategoryNameEn", null);
        ArrayList<Category> categories = new ArrayList<>();
        while (cursor.moveToNext()) {
            Category category = new Category();
            category.setCategoryId(cursor.getInt(cursor.getColumnIndex("Id")));
            category.setCategoryNameEn(cursor.getString(cursor.getColumnIndex("CategoryNameEn")));
            category.setCategoryNameNp(cursor.getString(cursor.getColumnIndex("CategoryNameNp")));
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    public ArrayList<Integer> getAgeListBasedOnRider(int riderId) {
        // Returns the distinct ages found in the rider's rates, in no set order.
        String query = "SELECT DISTINCT Age FROM tbl_riders_premium_rates WHERE RidersId = " + riderId;
        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<Integer> integers = new ArrayList<>();
        while (cursor.moveToNext()) {
            integers.add(cursor.getInt(cursor.getColumnIndex("Age")));
        }
        cursor.close();
        return integers;
    }

    /**
     * Id and names are read through the MenuItem getters, so whatever getMenuId and the menu name
     * getters return is what gets stored.
     */
    public void storeCategoryList(List<Category> categoryList) {
        SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_product_category ( Id , CategoryNameEn , CategoryNameNp ) VALUES (?,?,?)");
        db.beginTransaction();
        for (Category item : categoryList) {
            statement.bindLong(1, item.getMenuId());
            statement.bindString(2, manageNullValue(item.getMenuNameEn()));
            statement.bindString(3, manageNullValue(item.getMenuNameNep()));
            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes each listed category id with its own statement.
     */
    public void deleteCategory(List<Integer> categoryId) {
        for (Integer integer : categoryId) {
            String query = DELETE_FROM + "tbl_product_category WHERE Id = " + integer;
            db.execSQL(query);
        }
    }

    public void deleteCategory() {
        String query = DELETE_FROM + "tbl_product_category";
        db.execSQL(query);
    }

    /**
     * For each id, removes the product's premium rates, discounts and rider links before the
     * product row itself, each as a separate statement. Rows in tbl_product_payment_frequencies
     * are not part of this delete.
     */
    public void deleteProducts(List<Integer> productId) {

        for (Integer integer : productId) {
            String query1 = DELETE_FROM + "tbl_product WHERE Id = " + integer;
            String query2 = DELETE_FROM + "tbl_product_rider WHERE ProductId = " + integer;
            String query3 = DELETE_FROM + "tbl_discounts WHERE ProductId = " + integer;
            String query4 = DELETE_FROM + "tbl_product_premium_rates WHERE ProductId = " + integer;
            db.execSQL(query4);
            db.execSQL(query3);
            db.execSQL(query2);
            db.execSQL(query1);
        }


    }

    /**
     * Empties the same four tables, child tables first and tbl_product last.
     */
    public void deleteProducts() {
        String query4 = DELETE_FROM + "tbl_product_premium_rates";
        String query3 = DELETE_FROM + "tbl_discounts";
        String query2 = DELETE_FROM + "tbl_product_rider";
        String query1 = DELETE_FROM + "tbl_product";
        db.execSQL(query4);
        db.execSQL(query3);
        db.execSQL(query2);
        db.execSQL(query1);
    }

    /**
     * Stores each product and then replaces its riders, discounts, premium rates and payment
     * frequencies through the helpers below, all inside this method's transaction. Those helpers
     * open nested transactions, and Android commits nested work only when this outer transaction
     * ends successfully, so product rows and their child rows are kept together.
     */
    public void storeProductList(List<Product> products) {
        SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_product ( Id , ProductName , ProductNameNp , ProductCode , ProductDesc , ProductDescNp , PolicyRequirement , PolicyRequirementNp , Benefit , BenefitNp , Rider , RiderNp , CategoryId , MinSumAssured , MaxSumAssured , MinTerm , MaxTerm , MinAge , MaxAge , IsCustomFrequency , RateType ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        db.beginTransaction();
        for (Product item : products) {

            statement.bindLong(1, item.getProductId());
            statement.bindString(2, manageNullValue(item.getProductNameEn()));
            statement.bindString(3, manageNullValue(item.getProductNameNep()));
            statement.bindString(4, manageNullValue(item.getProductCode()));
            statement.bindString(5, manageNullValue(item.getProductDescEn()));
            statement.bindString(6, manageNullValue(item.getProductDescNp()));
            statement.bindString(7, manageNullValue(item.getPolicyRequirementEn()));
            statement.bindString(8, manageNullValue(item.getPolicyRequirementNp()));
            statement.bindString(9, manageNullValue(item.getBenefitEn()));
            statement.bindString(10, manageNullValue(item.getBenefitNp()));
            statement.bindString(11, manageNullValue(item.getRiderEn()));
            statement.bindString(12, manageNullValue(item.getRiderNp()));
            statement.bindLong(13, item.getCategoryId());
            statement.bindDouble(14, item.getMinSumAssured());
            statement.bindDouble(15, item.getMaxSumAssured());
            statement.bindLong(16, item.getMinTerm());
            statement.bindLong(17, item.getMaxTerm());
            statement.bindLong(18, item.getMinAge());
            statement.bindLong(19, item.getMaxAge());
            // The boolean is stored as 1 or 0, which getProductListFromCursor turns back into a
            // boolean.
            statement.bindLong(20, item.isCustomFrequency() ? 1 : 0);
            statement.bindString(21, manageNullValue(item.getRateType()));
            statement.execute();
            statement.clearBindings();
            // Child rows are written after the product row executes and its bindings are cleared,
            // so the reused statement starts clean for the next product.
            storeProductRiders(item.getRiders(), item.getProductId());
            storeProductDiscount(item.getDiscounts(), item.getProductId());
            storeProductPremiumRates(item.getPremiumRates(), item.getProductId());
            storeProductPaymentFrequencies(item.getPaymentFrequencies(), item.getProductId());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A null list leaves the stored links alone; an empty list deletes them and inserts nothing.
     * When called from storeProductList, the delete runs inside the caller's transaction.
     */
    private void storeProductPaymentFrequencies(ArrayList<Integer> paymentFrequencies, int productId) {
        if (paymentFrequencies != null) {
            String deleteQuery = DELETE_FROM + "tbl_product_payment_frequencies WHERE ProductId = " + productId;
            db.execSQL(deleteQuery);
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_product_payment_frequencies ( ProductId , PaymentFreqId ) VALUES (?,?)");
            db.beginTransaction();
            for (Integer integer : paymentFrequencies) {
                statement.bindLong(1, productId);
                statement.bindLong(2, integer);
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public long getProductsDataCount() {
        // Counts the rows of tbl_product with DatabaseUtils.queryNumEntries, reading through the
        // writable handle.
        return DatabaseUtils.queryNumEntries(db, "tbl_product");
    }

    /**
     * Replaces the product's rider links the same way: nothing happens on null, and an empty list
     * clears them.
     */
    private void storeProductRiders(ArrayList<Integer> riderList, int productId) {
        if (riderList != null) {
            String deleteQuery = DELETE_FROM + "tbl_product_rider WHERE ProductId = " + productId;
            db.execSQL(deleteQuery);
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_product_rider ( ProductId , RidersId ) VALUES (?,?)");
            db.beginTransaction();
            for (Integer integer : riderList) {
                statement.bindLong(1, productId);
                statement.bindLong(2, integer);
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Discount bands are replaced per product and stored as given; getDiscountProductWise later
     * treats both FromAmt and ToAmt as inclusive.
     */
    private void storeProductDiscount(ArrayList<Discount> discounts, int productId) {
        if (discounts != null) {
            String deleteQuery = DELETE_FROM + "tbl_discounts WHERE ProductId = " + productId;
            db.execSQL(deleteQuery);
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_discounts ( ProductId , FromAmt , ToAmt , DiscountRate ) VALUES (?,?,?,?)");
            db.beginTransaction();
            for (Discount discount : discounts) {
                statement.bindLong(1, productId);
                statement.bindDouble(2, discount.getFromAmt());
                statement.bindDouble(3, discount.getToAmt());
                statement.bindDouble(4, discount.getDiscountRate());
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Deleting the product's rates first means rates dropped from the new list do not linger
     * beside the new ones; a null list keeps the old rates.
     */
    private void storeProductPremiumRates(ArrayList<PremiumRate> premiumRates, int productId) {
        if (premiumRates != null) {
            String deleteQuery = DELETE_FROM + "tbl_product_premium_rates WHERE ProductId = " + productId;
            db.execSQL(deleteQuery);
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_product_premium_rates ( ProductId , Age , Term , Rate , PaymentFrequencies , Amount ) VALUES (?,?,?,?,?,?)");
            db.beginTransaction();
            for (PremiumRate premiumRate : premiumRates) {
                statement.bindLong(1, productId);
                statement.bindLong(2, premiumRate.getAge());
                statement.bindDouble(3, premiumRate.getTerm());
                statement.bindDouble(4, premiumRate.getRate());
                statement.bindString(5, manageNullValue(premiumRate.getPaymentFrequency()));
                statement.bindDouble(6, premiumRate.getAmount());
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Uses the same replace-per-owner pattern for one rider's rates, called from storeRiders
     * inside its transaction.
     */
    private void storeRidersPremiumRates(ArrayList<PremiumRate> premiumRates, int riderId) {
        if (premiumRates != null) {
            String deleteQuery = DELETE_FROM + "tbl_riders_premium_rates WHERE RidersId = " + riderId;
            db.execSQL(deleteQuery);
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_riders_premium_rates ( RidersId , Age , Term , Rate , PaymentFrequencies , Amount ) VALUES (?,?,?,?,?,?)");
            db.beginTransaction();
            for (PremiumRate premiumRate : premiumRates) {
                statement.bindLong(1, riderId);
                statement.bindLong(2, premiumRate.getAge());
                statement.bindDouble(3, premiumRate.getTerm());
                statement.bindDouble(4, premiumRate.getRate());
                statement.bindString(5, manageNullValue(premiumRate.getPaymentFrequency()));
                statement.bindDouble(6, premiumRate.getAmount());
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * A null or empty list writes nothing. Each rider row is stored and then its rates are
     * replaced, so a rider and its rate rows change together under one outer transaction; flags
     * are stored as 1 or 0.
     */
    public void storeRiders(List<Rider> riders) {
        if (riders != null && riders.size() > 0) {
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_riders ( Id , RiderNameEn , RiderNameNp , RiderCode , IsPremiumRateFixed , FixedPremiumRate , RiderLimit , AskForProposerAge , CalculateByPercent , RateType , IsYearlyPremium ) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            db.beginTransaction();
            for (Rider riderItem : riders) {
                statement.bindLong(1, riderItem.getRiderId());
                statement.bindString(2, manageNullValue(riderItem.getRiderNameEn()));
                statement.bindString(3, manageNullValue(riderItem.getRiderNameNp()));
                statement.bindString(4, manageNullValue(riderItem.getRiderCode()));
                statement.bindLong(5, riderItem.isPremiumRateFixed() ? 1 : 0);
                statement.bindDouble(6, riderItem.getFixedPremiumRate());
                statement.bindLong(7, riderItem.getRiderLimit());
                statement.bindLong(8, (riderItem.isAskForProposerAge() ? 1 : 0));
                statement.bindLong(9, (riderItem.isCalculateByPercent() ? 1 : 0));
                statement.bindString(10, manageNullValue(riderItem.getRateType()));
                statement.bindLong(11, (riderItem.isYearlyPremium() ? 1 : 0));
                statement.execute();
                statement.clearBindings();
                storeRidersPremiumRates(riderItem.getPremiumRates(), riderItem.getRiderId());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public long getRidersDataCount() {
        // Counts the rows of tbl_riders through the writable handle.
        return DatabaseUtils.queryNumEntries(db, "tbl_riders");
    }

    /**
     * Deletes only the listed rider rows; their rows in tbl_riders_premium_rates and
     * tbl_product_rider are kept.
     */
    public void deleteRiders(List<Integer> riderId) {
        for (Integer integer : riderId) {
            String query1 = DELETE_FROM + "tbl_riders WHERE Id = " + integer;
            db.execSQL(query1);
        }
    }

    /**
     * Empties both the rider table and the rider rate table.
     */
    public void deleteAllRiders() {
        String query1 = DELETE_FROM + "tbl_riders";
        String query2 = DELETE_FROM + "tbl_riders_premium_rates";
        db.execSQL(query1);
        db.execSQL(query2);
    }

    /**
     * A null list writes nothing; otherwise agents are inserted or replaced in one transaction.
     */
    public void storeCorporateAgents(List<CorporateAgent> items) {
        if (items != null) {
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_corporate_Agents ( Id , AgentName , AgentNameNp , AddressEn , AddressNp , CityEn , CityNp , PhoneEn , PhoneNp ) VALUES (?,?,?,?,?,?,?,?,?)");
            db.beginTransaction();
            for (CorporateAgent item : items) {
                statement.bindLong(1, item.getAgentId());
                statement.bindString(2, manageNullValue(item.getAgentName()));
                statement.bindString(3, manageNullValue(item.getAgentNameNp()));
                statement.bindString(4, manageNullValue(item.getAddress()));
                statement.bindString(5, manageNullValue(item.getAddresNp()));
                statement.bindString(6, manageNullValue(item.getCity()));
                statement.bindString(7, manageNullValue(item.getCityNp()));
                statement.bindString(8, manageNullValue(item.getPhone()));
                statement.bindString(9, manageNullValue(item.getPhoneNp()));
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public ArrayList<CorporateAgent> getCorporateAgentList() {
        // Returns agents in table order, since no ORDER BY is given.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_corporate_Agents", null);
        ArrayList<CorporateAgent> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            CorporateAgent item = new CorporateAgent();

            item.setAgentId(cursor.getInt(cursor.getColumnIndex("Id")));
            item.setAgentName(cursor.getString(cursor.getColumnIndex("AgentName")));
            item.setAgentNameNp(cursor.getString(cursor.getColumnIndex("AgentNameNp")));
            item.setAddress(cursor.getString(cursor.getColumnIndex("AddressEn")));
            item.setAddresNp(cursor.getString(cursor.getColumnIndex("AddressNp")));
            item.setCity(cursor.getString(cursor.getColumnIndex("CityEn")));
            item.setCityNp(cursor.getString(cursor.getColumnIndex("CityNp")));
            item.setPhone(cursor.getString(cursor.getColumnIndex("PhoneEn")));
            item.setPhoneNp(cursor.getString(cursor.getColumnIndex("PhoneNp")));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public void deleteCorporateAgent(List<Integer> items) {
        for (Integer item : items) {
            String query = DELETE_FROM + "tbl_corporate_Agents WHERE Id = " + item;
            db.execSQL(query);
        }
    }

    public void deleteAllCorporateAgent() {
        String query = DELETE_FROM + "tbl_corporate_Agents";
        db.execSQL(query);
    }

    /**
     * The target table follows branchType, which must be Constants.REGIONAL, BRANCH or SUB_BRANCH;
     * any other value gives an empty table name. ParentId and Level are stored as numbers and
     * drive the tree that getBranchesList and getChildBranch rebuild.
     */
    public void storeBranches(List<Branch> branches, int branchType) {
        if (branches != null) {
            String query = INSERT_OR_REPLACE + getBranchTableName(branchType) + " ( Id , NameEn , NameNep , AddressEn , AddressNp , CityEn , CityNp , PhoneEn , PhoneNp , ContactPersonName , ContactPersonNameNp , ContactPersonEmail , ContactPersonPhone , ContactPersonPhoneNp , Region , ParentId , Level ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement statement = db.compileStatement(query);
            db.beginTransaction();
            for (Branch item : branches) {
                statement.bindLong(1, item.getId());
                statement.bindString(2, manageNullValue(item.getName()));
                statement.bindString(3, manageNullValue(item.getNameNp()));
                statement.bindString(4, manageNullValue(item.getAddress()));
                statement.bindString(5, manageNullValue(item.getAddressNp()));
                statement.bindString(6, manageNullValue(item.getCity()));
                statement.bindString(7, manageNullValue(item.getCityNp()));
                statement.bindString(8, manageNullValue(item.getPhone()));
                statement.bindString(9, manageNullValue(item.getPhoneNp()));
                statement.bindString(10, manageNullValue(item.getContactPersonName()));
                statement.bindString(11, manageNullValue(item.getContactPersonNameNp()));
                statement.bindString(12, manageNullValue(item.getContactPersonEmail()));
                statement.bindString(13, manageNullValue(item.getContactPersonPhone()));
                statement.bindString(14, manageNullValue(item.getContactPersonPhoneNp()));
                statement.bindString(15, manageNullValue(item.getRegion()));
                statement.bindLong(16, item.getParentId());
                statement.bindLong(17, item.getLevel());
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Returns top-level rows only, sorted by English name, without their children.
     */
    public ArrayList<Branch> getRegionalList() {
        ArrayList<Branch> branches = new ArrayList<>();
        String query = SELECT_ALL_FROM + "tbl_branch_region ORDER BY NameEn";
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                branches.add(getBranchFromCursor(cursor));
            }
        }
        return branches;

    }

    /**
     * Level 1 lists branches and level 2 lists sub-branches under branchParentId, sorted by
     * English name. Any other level leaves the table part empty, so only 1 and 2 are valid.
     */
    public ArrayList<Branch> getChildBranch(int branchLevel, int branchParentId) {
        String query = "";
        if (branchLevel == 1)
            query = SELECT_ALL_FROM + "tbl_branch_branch";
        else if (branchLevel == 2)
            query = SELECT_ALL_FROM + "tbl_branch_sub_branch";
        // The filter and ordering are appended to whichever table was chosen above.
        query = query + " WHERE ParentId = " + branchParentId + " ORDER BY NameEn";
        ArrayList<Branch> branches = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                branches.add(getBranchFromCursor(cursor));
            }
        }
        return branches;

    }

    /**
     * Rebuilds the three-level tree: each region, sorted by name, gets its branches, and each
     * branch gets its sub-branches, with one query per parent. Branch and sub-branch lists keep
     * table order.
     */
    public ArrayList<Branch> getBranchesList() {
        String query = SELECT_ALL_FROM + "tbl_branch_region ORDER BY NameEn";
        Cursor cursor = dbReadable.rawQuery(query, null);
        if (cursor != null) {
            ArrayList<Branch> regional_branch = new ArrayList<>();
            while (cursor.moveToNext()) {
                Branch regional = getBranchFromCursor(cursor);
                // The branch query is rebuilt only when the region row's Level equals
                // Constants.REGIONAL; otherwise the query string left over from the previous step
                // runs again.
                if (regional.getLevel() == Constants.REGIONAL)
                    query = SELECT_ALL_FROM + "tbl_branch_branch WHERE ParentId = " + regional.getId();
                Cursor cursorBranch = dbReadable.rawQuery(query, null);
                ArrayList<Branch> branches = new ArrayList<>();
                while (cursorBranch != null && cursorBranch.moveToNext()) {
                    Branch branch = getBranchFromCursor(cursorBranch);
                    // The sub-branch lookup reuses the query variable, which is why the branch
                    // query has to be rebuilt for every region.
                    query = SELECT_ALL_FROM + "tbl_branch_sub_branch WHERE ParentId = " + branch.getId();
                    Cursor cursorSubBranch = dbReadable.rawQuery(query, null);
                    ArrayList<Branch> subBranches = new ArrayList<>();
                    while (cursorSubBranch != null && cursorSubBranch.moveToNext()) {
                        subBranches.add(getBranchFromCursor(cursorSubBranch));
                    }
                    branch.setSubCategory(subBranches);
                    branches.add(branch);
                }
                cursorBranch.close();
                regional.setSubCategory(branches);
                regional_branch.add(regional);
            }
            cursor.close();
            return regional_branch;
        } else return new ArrayList<>();
    }

    /**
     * Maps one row from any of the three branch tables, which share these columns; the cursor
     * stays open and keeps its position.
     */
    private Branch getBranchFromCursor(Cursor cursor) {
        Branch branch = new Branch();
        branch.setId(cursor.getInt(cursor.getColumnIndex("Id")));
        branch.setName(cursor.getString(cursor.getColumnIndex("NameEn")));
        branch.setNameNp(cursor.getString(cursor.getColumnIndex("NameNep")));
        branch.setAddress(cursor.getString(cursor.getColumnIndex("AddressEn")));
        branch.setAddressNp(cursor.getString(cursor.getColumnIndex("AddressNp")));
        branch.setCity(cursor.getString(cursor.getColumnIndex("CityEn")));
        branch.setCityNp(cursor.getString(cursor.getColumnIndex("CityNp")));
        branch.setPhone(cursor.getString(cursor.getColumnIndex("PhoneEn")));
        branch.setPhoneNp(cursor.getString(cursor.getColumnIndex("PhoneNp")));
        branch.setContactPersonName(cursor.getString(cursor.getColumnIndex("ContactPersonName")));
        branch.setContactPersonNameNp(cursor.getString(cursor.getColumnIndex("ContactPersonNameNp")));
        branch.setContactPersonEmail(cursor.getString(cursor.getColumnIndex("ContactPersonEmail")));
        branch.setContactPersonPhone(cursor.getString(cursor.getColumnIndex("ContactPersonPhone")));
        branch.setContactPersonPhoneNp(cursor.getString(cursor.getColumnIndex("ContactPersonPhoneNp")));
        branch.setRegion(cursor.getString(cursor.getColumnIndex("Region")));
        branch.setParentId(cursor.getInt(cursor.getColumnIndex("ParentId")));
        branch.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
        return branch;
    }

    /**
     * Deletes the listed ids from the table for branchLayer only; children in the other layers are
     * kept.
     */
    public void deleteBranch(List<Integer> branchIds, int branchLayer) {
        String tableName = getBranchTableName(branchLayer);
        for (Integer id : branchIds) {
            String query = DELETE_FROM + tableName + " WHERE Id = " + id;
            db.execSQL(query);
        }
    }

    public void deleteBranch(int branchLayer) {
        String tableName = getBranchTableName(branchLayer);
        String query = DELETE_FROM + tableName;
        db.execSQL(query);
    }

    /**
     * Empties all three layers, regions first; each DELETE commits on its own rather than in one
     * transaction.
     */
    public void deleteAllBranches() {
        deleteBranch(Constants.REGIONAL);
        deleteBranch(Constants.BRANCH);
        deleteBranch(Constants.SUB_BRANCH);
    }

    /**
     * A null list writes nothing. DisplayOrder stays NULL when missing so the ordered reads put
     * that frequency last.
     */
    public void storePaymentFrequencies(List<PaymentFrequency> paymentFrequencies) {
        if (paymentFrequencies != null) {
            SQLiteStatement statement = db.compileStatement(INSERT_OR_REPLACE + "tbl_payment_frequencies ( Id , PaymentFrequencies , DiscountRate , DisplayOrder , NumberOfPayment ) VALUES (?,?,?,?,?)");
            db.beginTransaction();
            for (PaymentFrequency item : paymentFrequencies) {
                statement.bindLong(1, item.getId());
                statement.bindString(2, manageNullValue(item.getPaymentFreq()));
                statement.bindDouble(3, item.getDiscountRate());
                if (item.getDisplayOrder() != null)
                    statement.bindString(4, item.getDisplayOrder());
                else
                    statement.bindNull(4);
                statement.bindLong(5, item.getNumberOfPayment());
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public long getPaymentFrequencyDataCount() {
        return DatabaseUtils.queryNumEntries(db, "tbl_payment_frequencies");
    }

    public ArrayList<PaymentFrequency> getPaymentFrequenciesList() {
        // Returns all frequencies with NULL DisplayOrder last and the rest in integer order.
        String query = SELECT_ALL_FROM + "tbl_payment_frequencies ORDER BY (CASE WHEN DisplayOrder IS NULL THEN 1 ELSE 0 END),cast (DisplayOrder as int )";
        Cursor cursor = dbReadable.rawQuery(query, null);

        ArrayList<PaymentFrequency> paymentFrequencies = getPaymentFrequencyListFromCursor(cursor);
        cursor.close();
        return paymentFrequencies;
    }

    /**
     * Leaves the cursor open; each caller closes it.
     */
    private ArrayList<PaymentFrequency> getPaymentFrequencyListFromCursor(Cursor cursor) {
        ArrayList<PaymentFrequency> paymentFrequencies = new ArrayList<>();
        while (cursor.moveToNext()) {
            PaymentFrequency pf = new PaymentFrequency();
            pf.setId(cursor.getInt(cursor.getColumnIndex("Id")));
            pf.setPaymentFreq(cursor.getString(cursor.getColumnIndex("PaymentFrequencies")));
            pf.setDiscountRate(cursor.getDouble(cursor.getColumnIndex("DiscountRate")));
            pf.setDisplayOrder(cursor.getString(cursor.getColumnIndex("DisplayOrder")));
            pf.setNumberOfPayment(cursor.getInt(cursor.getColumnIndex("NumberOfPayment")));
            paymentFrequencies.add(pf);
        }
        return paymentFrequencies;
    }

    /**
     * Returns only the frequencies linked to the product through tbl_product_payment_frequencies,
     * in the same display order as the full list.
     */
    public ArrayList<PaymentFrequency> getPaymentFrequenciesList(int productId) {
        String query = SELECT_ALL_FROM + "tbl_payment_frequencies " +
                " INNER JOIN tbl_product_payment_frequencies" +
                " ON tbl_payment_frequencies. Id =  tbl_product_payment_frequencies.PaymentFreqId" +
                " WHERE tbl_product_payment_frequencies.ProductId = " + productId +
                " ORDER BY (CASE WHEN DisplayOrder IS NULL THEN 1 ELSE 0 END),cast (DisplayOrder as int )";

        Cursor cursor = dbReadable.rawQuery(query, null);
        ArrayList<PaymentFrequency> paymentFrequencies = getPaymentFrequencyListFromCursor(cursor);
        cursor.close();
        return paymentFrequencies;
    }

    public PaymentFrequency getPaymentFrequency(String freq) {
        // The name is passed as a bound argument and compared with COLLATE NOCASE, so "Yearly" and
        // "yearly" match the same row. When nothing matches, a new empty PaymentFrequency is
        // returned instead of null, and the caller gets its default field values.
        String query = SELECT_ALL_FROM + "tbl_payment_frequencies WHERE PaymentFrequencies = ?  COLLATE NOCASE";
        Cursor cursor = dbReadable.rawQuery(query, new String[]{String.valueOf(freq)});
        ArrayList<PaymentFrequency> paymentFrequencies = getPaymentFrequencyListFromCursor(cursor);
        cursor.close();
        if (paymentFrequencies.size() > 0)
            return paymentFrequencies.get(0);
        else
            return new PaymentFrequency();
    }


    /**
     * Deletes each listed frequency id with its own statement; product links to it are kept.
     */
    public void deletePaymentFrequencies(List<Integer> ids) {
        for (Integer id : ids) {
            String query = DELETE_FROM + "tbl_payment_frequencies WHERE Id = " + id;
            db.execSQL(query);
        }
    }

    public void deletePaymentFrequencies() {
        String query = DELETE_FROM + "tbl_payment_frequencies";
        db.execSQL(query);
    }

    /**
     * Maps a branch layer constant to its table; any other layer gives "", which produces invalid
     * SQL in the callers.
     */
    private String getBranchTableName(int branchLayer) {
        String tableName = "";
        switch (branchLayer) {
            case Constants.REGIONAL:
                tableName = "tbl_branch_region";
                break;
            case Constants.BRANCH:
                tableName = "tbl_branch_branch";
                break;
            case Constants.SUB_BRANCH:
                tableName = "tbl_branch_sub_branch";
                break;
        }
        return tableName;
    }

    /**
     * Maps a navigation id to its news, press-release or notice table; any other id gives "".
     */
    private String getNewsNoticeTableName(int noticeNewsType) {
        String tableName = "";
        switch (noticeNewsType) {
            case NavigationId.newsId:
                tableName = "tbl_news";
                break;
            case NavigationId.pressReleaseId:
                tableName = "tbl_press_release";
                break;
            case NavigationId.noticeId:
                tableName = "tbl_notice";
                break;
        }
        return tableName;
    }

    /**
     * Turns null into "" for bindString, which throws IllegalArgumentException on null; as a
     * result, null text fields come back as "" once stored and read again.
     */
    public String manageNullValue(String value) {
        return value != null ? value : "";
    }

}
