/*
 * Defines the SQLite schema for the app's local database and builds or migrates it through
 * Android's SQLiteOpenHelper callbacks. Table and column names are public string constants, and
 * each CREATE statement is assembled by joining them with space-padded SQL keyword and type
 * fragments. The framework calls onCreate when no database file exists, which runs the CREATE
 * statements, and calls onUpgrade when the stored version is lower than DB_VERSION. Upgrades drop
 * and recreate selected tables, so their rows are discarded rather than carried over. No method
 * here inserts or reads rows.
 */
package com.vallevo.primelife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Constructing the helper touches no file; the first inherited getWritableDatabase or
 * getReadableDatabase call is what triggers onCreate or onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name handed to the framework; a different value makes the helper open a separate, fresh
     * database, on which onCreate runs.
     */
    public static final String DB_NAME = "db_prime_life";
    /**
     * Compared with the version stored in the database file, and a lower stored value reaches
     * onUpgrade as oldVersion, so every raise needs a matching case in its switch. Lowering it
     * makes the framework call onDowngrade, which by default throws.
     */
    public static final int DB_VERSION = 3;                             //change this on new updates

    //Tables
    public static final String TABLE_BOARD_OF_MANAGERS = "tbl_board_of_managers";
    public static final String TABLE_BOARD_OF_DIRECTORS = "tbl_board_of_directors";
    public static final String TABLE_AGENT_TRAINING = "tbl_agent_training";
    public static final String TABLE_AGENT_TRAINING_DETAIL = "tbl_agent_training_detail";
    public static final String TABLE_NEWS = "tbl_news";
    public static final String TABLE_NOTICE = "tbl_notice";
    public static final String TABLE_PRODUCT_CATEGORY = "tbl_product_category";
    public static final String TABLE_PRODUCT = "tbl_product";
    public static final String TABLE_PRODUCT_PAYMENT_FREQUENCY = "tbl_product_payment_frequencies";
    public static final String TABLE_PRODUCT_RIDER = "tbl_product_rider";
    public static final String TABLE_RIDERS = "tbl_riders";
    public static final String TABLE_PRODUCT_DISCOUNTS = "tbl_discounts";
    public static final String TABLE_PRODUCT_PREMIUM_RATES = "tbl_product_premium_rates";
    public static final String TABLE_PAYMENT_FREQUENCIES = "tbl_payment_frequencies";
    public static final String TABLE_RIDERS_PREMIUM_RATES = "tbl_riders_premium_rates";
    public static final String TABLE_PRESS_RELEASE = "tbl_press_release";
    public static final String TABLE_CORPORATE_AGENTS = "tbl_corporate_Agents";
    public static final String TABLE_BRANCH_REGION = "tbl_branch_region";
    public static final String TABLE_BRANCH_BRANCH = "tbl_branch_branch";
    public static final String TABLE_BRANCH_SUB_BRANCH = "tbl_branch_sub_branch";

    //Alias
    private static final String REFERENCES = " REFERENCES ";
    /**
     * Has no IF EXISTS, so dropping a table that is not present makes execSQL throw an
     * SQLException.
     */
    public static final String DROP_TABLE = "DROP TABLE ";
    public static final String COMMA = " , ";
    public static final String ORDER_BY = " ORDER BY ";
    /**
     * IF NOT EXISTS makes each CREATE a no-op when the table is already there. The upgrade helpers
     * therefore drop first; a bare CREATE would keep the old columns.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";

    //Types
    private static final String TEXT = " TEXT ";
    /**
     * Every fragment is padded with spaces so pieces join without separators. Id + INTEGER +
     * PRIMARY_KEY + COMMA gives "Id INTEGER  PRIMARY KEY  , ", and SQLite ignores the doubled
     * spaces.
     */
    private static final String PRIMARY_KEY = " PRIMARY KEY ";
    private static final String UNIQUE = " UNIQUE ";
    private static final String NUMERIC = " NUMERIC ";
    /**
     * SQLite has no boolean storage class; a BOOLEAN column gets NUMERIC affinity, so flags are
     * stored as numbers such as 0 and 1.
     */
    private static final String BOOLEAN = " BOOLEAN ";
    private static final String REAL = " REAL ";
    private static final String INTEGER = " INTEGER ";

    //Column Names
    public static final String Id = "Id";
    /**
     * Each value is the exact SQL identifier, and some differ from the Java name. RiderId holds
     * "RidersId", RidersNameEn holds "RiderNameEn", ToAMt holds "ToAmt", and ContactPersonNameEn
     * holds "ContactPersonName". Queries should use the constant rather than retype the name.
     */
    public static final String EndDateEn = "EndDateEn";
    public static final String EndDateNp = "EndDateNp";
    public static final String StartDateEn = "StartDateEn";
    public static final String StartDateNp = "StartDateNp";
    public static final String LocationEn = "LocationEn";
    public static final String LocationNp = "LocationNp";
    public static final String FiscalYearEN = "FiscalYearEn";
    public static final String FiscalYearNp = "FiscalYearNp";
    public static final String AgentTrainingId = "AgentTrainingId";
    public static final String TrainingPlaceEn = "TrainingPlaceEn";
    public static final String TrainingPlaceNp = "TrainingPlaceNp";
    public static final String ApplicationCountEn = "ApplicationCountEn";
    public static final String ApplicationCountNp = "ApplicationCountNp";
    public static final String ParticipantCountEn = "ParticipantCountEn";
    public static final String ParticipantCountNp = "ParticipantCountNp";
    public static final String NameEn = "NameEn";
    public static final String NameNep = "NameNep";
    public static final String TitleEn = "TitleEn";
    public static final String TitleNep = "TitleNep";
    public static final String Image = "Image";
    public static final String DisplayOrder = "DisplayOrder";
    public static final String DescriptionEn = "DescriptionEn";
    public static final String DescriptionNep = "DescriptionNep";
    public static final String PhoneEn = "PhoneEn";
    public static final String PhoneNp = "PhoneNp";
    public static final String Email = "Email";
    public static final String HeadingEn = "HeadingEn";
    public static final String HeadingNp = "HeadingNp";
    public static final String BodyEn = "BodyEn";
    public static final String BodyNp = "BodyNp";
    public static final String Date = "Date";
    public static final String DateNp = "DateNp";
    public static final String DateNpString = "DateNpString";
    public static final String DateUnix = "DateUnix";
    public static final String CategoryNameEn = "CategoryNameEn";
    public static final String CategoryNameNp = "CategoryNameNp";
    public static final String ProductName = "ProductName";
    public static final String ProductNameNp = "ProductNameNp";
    public static final String ProductCode = "ProductCode";
    public static final String ProductDescNp = "ProductDescNp";
    public static final String PolicyRequirement = "PolicyRequirement";
    public static final String PolicyRequirementNp = "PolicyRequirementNp";
    public static final String Benefit = "Benefit";
    public static final String BenefitNp = "BenefitNp";
    public static final String Rider = "Rider";
    public static final String RiderNp = "RiderNp";
    public static final String ProductDesc = "ProductDesc";
    public static final String CategoryId = "CategoryId";
    public static final String MaxSumAssured = "MaxSumAssured";
    public static final String MinSumAssured = "MinSumAssured";
    /**
     * This single column name is used by the product table, the product-rider link table and the
     * rider premium rate table, so changing the value renames the column in all three schemas.
     */
    public static final String RiderId = "RidersId";
    public static final String MaxTerm = "MaxTerm";
    public static final String MinTerm = "MinTerm";
    public static final String MinAge = "MinAge";
    public static final String MaxAge = "MaxAge";
    public static final String IsCustomFrequency = "IsCustomFrequency";
    /**
     * Shared by the product and riders tables, where it is TEXT in both.
     */
    public static final String RateType = "RateType";
    public static final String PaymentFreqId = "PaymentFreqId";
    public static final String ProductId = "ProductId";
    public static final String RidersNameEn = "RiderNameEn";
    public static final String RidersNameNp = "RiderNameNp";
    public static final String RidersCode = "RiderCode";
    public static final String IsPremiumRateFixed = "IsPremiumRateFixed";
    public static final String FixedPremiumRate = "FixedPremiumRate";
    public static final String RiderLimit = "RiderLimit";
    public static final String AskForProposerAge = "AskForProposerAge";
    public static final String CalculateByPercent = "CalculateByPercent";
    public static final String IsYearlyPremium = "IsYearlyPremium";
    public static final String Discounts = "Discounts";
    public static final String FromAmt = "FromAmt";
    public static final String ToAMt = "ToAmt";
    public static final String DiscountRate = "DiscountRate";
    public static final String PremiumRates = "PremiumRates";
    public static final String Age = "Age";
    public static final String Term = "Term";
    public static final String Rate = "Rate";
    /**
     * Stored as TEXT in both premium rate tables and in the payment frequency table. It is also
     * the fourth column of the product premium rate unique key.
     */
    public static final String PaymentFrequency = "PaymentFrequencies";
    public static final String Amount = "Amount";
    public static final String ContactPersonNameEn = "ContactPersonName";
    public static final String ContactPersonNameNp = "ContactPersonNameNp";
    public static final String ContactPersonEmail = "ContactPersonEmail";
    public static final String ContactPersonPhone = "ContactPersonPhone";
    public static final String ContactPersonPhoneNp = "ContactPersonPhoneNp";
    public static final String AddressEn = "AddressEn";
    public static final String AddressNp = "AddressNp";
    public static final String CityEn = "CityEn";
    public static final String CityNp = "CityNp";
    public static final String Region = "Region";
    public static final String ParentId = "ParentId";
    public static final String Level = "Level";
    public static final String NumberOfPayment = "NumberOfPayment";
    public static final String AgentName = "AgentName";
    public static final String AgentNameNp = "AgentNameNp";

    /**
     * The only table whose name is written as a literal instead of a TABLE_ constant. Its columns
     * match the directors table one for one. INTEGER PRIMARY KEY makes Id the rowid alias, so an
     * insert that omits Id receives the next free rowid.
     */
    private final String CREATE_INFORMATION_OFFICER_TABLE = CREATE_TABLE + "tbl_information_officer" + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            TitleEn + TEXT + COMMA +
            TitleNep + TEXT + COMMA +
            DisplayOrder + TEXT + COMMA +
            Image + TEXT + COMMA +
            DescriptionEn + TEXT + COMMA +
            DescriptionNep + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            Email + TEXT
            + "); ";

    /**
     * DisplayOrder is TEXT here, so ORDER BY on it compares strings: "10" sorts before "2" unless
     * the values are padded or cast to a number.
     */
    private final String CREATE_DIRECTORS_TABLE = CREATE_TABLE + TABLE_BOARD_OF_DIRECTORS + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            TitleEn + TEXT + COMMA +
            TitleNep + TEXT + COMMA +
            DisplayOrder + TEXT + COMMA +
            Image + TEXT + COMMA +
            DescriptionEn + TEXT + COMMA +
            DescriptionNep + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            Email + TEXT
            + "); ";

    /**
     * Same columns as the directors table, but Image comes before DisplayOrder. This matters to
     * code that reads a SELECT * cursor by column index rather than by name.
     */
    private final String CREATE_MANAGERS_TABLE = CREATE_TABLE + TABLE_BOARD_OF_MANAGERS + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            TitleEn + TEXT + COMMA +
            TitleNep + TEXT + COMMA +
            Image + TEXT + COMMA +
            DisplayOrder + TEXT + COMMA +
            DescriptionEn + TEXT + COMMA +
            DescriptionNep + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            Email + TEXT
            + ");";

    /**
     * Fiscal year, dates and location are all TEXT in both En and Np forms, so any SQL comparison
     * or ordering on them works character by character.
     */
    private final String CREATE_AGENT_TRAINING_TABLE = CREATE_TABLE + TABLE_AGENT_TRAINING + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            FiscalYearEN + TEXT + COMMA +
            FiscalYearNp + TEXT + COMMA +
            StartDateEn + TEXT + COMMA +
            StartDateNp + TEXT + COMMA +
            EndDateEn + TEXT + COMMA +
            EndDateNp + TEXT + COMMA +
            LocationEn + TEXT + COMMA +
            LocationNp + TEXT
            + "); ";

    /**
     * Id and AgentTrainingId are NUMERIC rather than INTEGER, so Id is a separate unique key and
     * not the rowid alias. Each En count is NUMERIC while its Np counterpart is TEXT.
     */
    private final String CREATE_AGENT_TRAINING_DETAIL_TABLE = CREATE_TABLE + TABLE_AGENT_TRAINING_DETAIL + " ( " +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            AgentTrainingId + NUMERIC + COMMA +
            TrainingPlaceEn + TEXT + COMMA +
            TrainingPlaceNp + TEXT + COMMA +
            ApplicationCountEn + NUMERIC + COMMA +
            ApplicationCountNp + TEXT + COMMA +
            ParticipantCountEn + NUMERIC + COMMA +
            ParticipantCountNp + TEXT
            + ");";

    /**
     * The news, notice and press release tables share this exact schema. DateUnix is the only
     * numeric date column, so ordering by it compares numbers (9 before 10), while Date, DateNp
     * and DateNpString compare as text.
     */
    private final String CREATE_NEWS_TABLE = CREATE_TABLE + TABLE_NEWS + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            HeadingEn + TEXT + COMMA +
            HeadingNp + TEXT + COMMA +
            BodyEn + TEXT + COMMA +
            BodyNp + TEXT + COMMA +
            Date + TEXT + COMMA +
            DateNp + TEXT + COMMA +
            DateNpString + TEXT + COMMA +
            DateUnix + NUMERIC
            + ");";

    private final String CREATE_NOTICE_TABLE = CREATE_TABLE + TABLE_NOTICE + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            HeadingEn + TEXT + COMMA +
            HeadingNp + TEXT + COMMA +
            BodyEn + TEXT + COMMA +
            BodyNp + TEXT + COMMA +
            Date + TEXT + COMMA +
            DateNp + TEXT + COMMA +
            DateNpString + TEXT + COMMA +
            DateUnix + NUMERIC
            + ");";

    private final String CREATE_PRESS_RELEASE_TABLE = CREATE_TABLE + TABLE_PRESS_RELEASE + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            HeadingEn + TEXT + COMMA +
            HeadingNp + TEXT + COMMA +
            BodyEn + TEXT + COMMA +
            BodyNp + TEXT + COMMA +
            Date + TEXT + COMMA +
            DateNp + TEXT + COMMA +
            DateNpString + TEXT + COMMA +
            DateUnix + NUMERIC
            + ");";

    /**
     * Minimal lookup table of an Id with En and Np names; the product table refers to it only
     * through its own NUMERIC CategoryId column, without a declared foreign key.
     */
    private final String CREATE_PRODUCT_CATEGORY_TABLE = CREATE_TABLE + TABLE_PRODUCT_CATEGORY + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            CategoryNameEn + TEXT + COMMA +
            CategoryNameNp + TEXT
            + " ); ";

    /**
     * The id, sum-assured, term and age columns are NUMERIC, so numeric-looking values are stored
     * as numbers and range checks in SQL compare numerically. The descriptive En/Np pairs and
     * RateType are TEXT.
     */
    private final String CREATE_PRODUCT_TABLE = CREATE_TABLE + TABLE_PRODUCT + " ( " +
            Id + INTEGER + PRIMARY_KEY + COMMA +
            ProductName + TEXT + COMMA +
            ProductNameNp + TEXT + COMMA +
            ProductCode + TEXT + COMMA +
            ProductDesc + TEXT + COMMA +
            ProductDescNp + TEXT + COMMA +
            PolicyRequirement + TEXT + COMMA +
            PolicyRequirementNp + TEXT + COMMA +
            Benefit + TEXT + COMMA +
            BenefitNp + TEXT + COMMA +
            Rider + TEXT + COMMA +
            RiderNp + TEXT + COMMA +
            CategoryId + NUMERIC + COMMA +
            MaxSumAssured + NUMERIC + COMMA +
            MinSumAssured + NUMERIC + COMMA +
            RiderId + NUMERIC + COMMA +
            MaxTerm + NUMERIC + COMMA +
            MinTerm + NUMERIC + COMMA +
            MinAge + NUMERIC + COMMA +
            MaxAge + NUMERIC + COMMA +
            IsCustomFrequency + NUMERIC + COMMA +
            RateType + TEXT
            + ");";

    /**
     * Links product ids to payment frequency ids. UNIQUE(ProductId, PaymentFreqId) rejects a
     * second row for the same pair, so a plain insert of a duplicate fails unless the caller picks
     * a conflict strategy such as replace or ignore. AUTOINCREMENT stops ids of deleted rows from
     * being reused.
     */
    private final String CREATE_PRODUCT_PAYMENT_FREQUENCY_TABLE = CREATE_TABLE + TABLE_PRODUCT_PAYMENT_FREQUENCY + "(" +
            Id + INTEGER + PRIMARY_KEY + " AUTOINCREMENT " + COMMA +
            ProductId + NUMERIC + COMMA +
            PaymentFreqId + NUMERIC + COMMA +
            UNIQUE + " ( " + ProductId + COMMA + PaymentFreqId + ")" +
            ")";

    /**
     * Same layout as the product payment frequency link. Here the pair is ProductId and RidersId,
     * and a repeated pair violates the unique constraint.
     */
    private final String CREATE_PRODUCT_RIDER_TABLE = CREATE_TABLE + TABLE_PRODUCT_RIDER + "(" +
            Id + INTEGER + PRIMARY_KEY + " AUTOINCREMENT " + COMMA +
            ProductId + NUMERIC + COMMA +
            RiderId + NUMERIC + COMMA +
            UNIQUE + " ( " + ProductId + COMMA + RiderId + ")" +
            ")";

    /**
     * Id is NUMERIC PRIMARY KEY, not the rowid alias, so no Id is generated on insert. The four
     * BOOLEAN flags carry NUMERIC affinity, and FixedPremiumRate and RiderLimit are NUMERIC.
     */
    private final String CREATE_RIDERS_TABLE = CREATE_TABLE + TABLE_RIDERS + " ( " +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            RidersNameEn + TEXT + COMMA +
            RidersNameNp + TEXT + COMMA +
            RidersCode + TEXT + COMMA +
            IsPremiumRateFixed + BOOLEAN + COMMA +
            FixedPremiumRate + NUMERIC + COMMA +
            RiderLimit + NUMERIC + COMMA +
            AskForProposerAge + BOOLEAN + COMMA +
            CalculateByPercent + BOOLEAN + COMMA +
            RateType + TEXT + COMMA +
            IsYearlyPremium + BOOLEAN
            + ");";

    /**
     * Has no Id. Rows are kept distinct by UNIQUE(ProductId, FromAmt, ToAmt), so a product can
     * hold one DiscountRate per FromAmt/ToAmt pair, and inserting the same pair again violates the
     * constraint. Nothing in the schema prevents two pairs from overlapping.
     */
    private final String CREATE_DISCOUNT_TABLE = CREATE_TABLE + TABLE_PRODUCT_DISCOUNTS + " ( " +
            ProductId + NUMERIC + TEXT + COMMA +
            FromAmt + NUMERIC + COMMA +
            ToAMt + NUMERIC + COMMA +
            DiscountRate + NUMERIC + COMMA +
            UNIQUE + "( " + ProductId + COMMA + FromAmt + COMMA + ToAMt + " ) "
            + ") ;";

    /**
     * Has no Id. UNIQUE(ProductId, Age, Term, PaymentFrequencies) allows one row per combination.
     * For product 5, age 30 and term 20, each frequency text gets one row, and a repeat of all
     * four values fails unless a conflict strategy replaces it. Amount is REAL.
     */
    private final String CREATE_PRODUCT_PREMIUM_TABLE = CREATE_TABLE + TABLE_PRODUCT_PREMIUM_RATES + "(" +
            ProductId + NUMERIC + COMMA +
            Age + NUMERIC + COMMA +
            Term + NUMERIC + COMMA +
            Rate + NUMERIC + COMMA +
            PaymentFrequency + TEXT + COMMA +
            Amount + REAL + COMMA +
            UNIQUE + " ( " + ProductId + COMMA + Age + COMMA + Term + COMMA + PaymentFrequency + ")" +
            ")";

    /**
     * Unlike the product premium rates, this table has an autoincrement Id and no unique key, so
     * the same rider, age, term and frequency can be stored more than once.
     */
    private final String CREATE_RIDER_PREMIUM_TABLE = CREATE_TABLE + TABLE_RIDERS_PREMIUM_RATES + "(" +
            Id + INTEGER + PRIMARY_KEY + " AUTOINCREMENT " + COMMA +
            RiderId + NUMERIC + COMMA +
            Age + NUMERIC + COMMA +
            Term + NUMERIC + COMMA +
            Rate + NUMERIC + COMMA +
            PaymentFrequency + TEXT + COMMA +
            Amount + REAL +
            ")";

    /**
     * Keyed by a NUMERIC Id that is not the rowid alias; every other column is an En/Np TEXT pair
     * for name, address, city or phone.
     */
    private final String CREATE_CORPORATE_AGENTS_TABLE = CREATE_TABLE + TABLE_CORPORATE_AGENTS + "(" +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            AgentName + TEXT + COMMA +
            AgentNameNp + TEXT + COMMA +
            AddressEn + TEXT + COMMA +
            AddressNp + TEXT + COMMA +
            CityEn + TEXT + COMMA +
            CityNp + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT +
            ")";

    /**
     * The region, branch and sub-branch tables use the same 17 columns and differ only in table
     * name. ParentId and Level are NUMERIC, and none of the three declares a foreign key.
     */
    private final String CREATE_REGION_TABLE = CREATE_TABLE + TABLE_BRANCH_REGION + "(" +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            AddressEn + TEXT + COMMA +
            AddressNp + TEXT + COMMA +
            CityEn + TEXT + COMMA +
            CityNp + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            ContactPersonNameEn + TEXT + COMMA +
            ContactPersonNameNp + TEXT + COMMA +
            ContactPersonEmail + TEXT + COMMA +
            ContactPersonPhone + TEXT + COMMA +
            ContactPersonPhoneNp + TEXT + COMMA +
            Region + TEXT + COMMA +
            ParentId + NUMERIC + COMMA +
            Level + NUMERIC
            + ");";

    /**
     * Identical to the region schema; only the target table name changes.
     */
    private final String CREATE_BRANCH_TABLE = CREATE_TABLE + TABLE_BRANCH_BRANCH + "(" +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            AddressEn + TEXT + COMMA +
            AddressNp + TEXT + COMMA +
            CityEn + TEXT + COMMA +
            CityNp + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            ContactPersonNameEn + TEXT + COMMA +
            ContactPersonNameNp + TEXT + COMMA +
            ContactPersonEmail + TEXT + COMMA +
            ContactPersonPhone + TEXT + COMMA +
            ContactPersonPhoneNp + TEXT + COMMA +
            Region + TEXT + COMMA +
            ParentId + NUMERIC + COMMA +
            Level + NUMERIC
            + ");";

    /**
     * Identical to the region schema; only the target table name changes.
     */
    private final String CREATE_SUB_BRANCH_TABLE = CREATE_TABLE + TABLE_BRANCH_SUB_BRANCH + "(" +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            NameEn + TEXT + COMMA +
            NameNep + TEXT + COMMA +
            AddressEn + TEXT + COMMA +
            AddressNp + TEXT + COMMA +
            CityEn + TEXT + COMMA +
            CityNp + TEXT + COMMA +
            PhoneEn + TEXT + COMMA +
            PhoneNp + TEXT + COMMA +
            ContactPersonNameEn + TEXT + COMMA +
            ContactPersonNameNp + TEXT + COMMA +
            ContactPersonEmail + TEXT + COMMA +
            ContactPersonPhone + TEXT + COMMA +
            ContactPersonPhoneNp + TEXT + COMMA +
            Region + TEXT + COMMA +
            ParentId + NUMERIC + COMMA +
            Level + NUMERIC
            + ");";

    /**
     * Unlike the people tables, DisplayOrder is NUMERIC here, so ordering by it is numeric (2
     * before 10). DiscountRate and NumberOfPayment are NUMERIC as well.
     */
    private final String CREATE_PAYMENT_REQUENCY_TABLE = CREATE_TABLE + TABLE_PAYMENT_FREQUENCIES + "(" +
            Id + NUMERIC + PRIMARY_KEY + COMMA +
            PaymentFrequency + TEXT + COMMA +
            DiscountRate + NUMERIC + COMMA +
            DisplayOrder + NUMERIC + COMMA +
            NumberOfPayment + NUMERIC
            + ");";

    public DatabaseHelper(Context context) {
        // A null CursorFactory makes the framework use its default cursor. DB_VERSION is the value
        // compared with the stored version on first open.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs once, inside a framework transaction, when the database file does not exist yet; if any
     * statement throws, the whole creation is rolled back. No statement declares REFERENCES, so
     * the order of these CREATEs carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //create tables
        db.execSQL(CREATE_INFORMATION_OFFICER_TABLE);
        db.execSQL(CREATE_DIRECTORS_TABLE);
        db.execSQL(CREATE_MANAGERS_TABLE);
        db.execSQL(CREATE_AGENT_TRAINING_TABLE);
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_NOTICE_TABLE);
        db.execSQL(CREATE_PRESS_RELEASE_TABLE);
        db.execSQL(CREATE_PRODUCT_CATEGORY_TABLE);
        db.execSQL(CREATE_PRODUCT_TABLE);
        db.execSQL(CREATE_RIDERS_TABLE);
        db.execSQL(CREATE_DISCOUNT_TABLE);
        db.execSQL(CREATE_PRODUCT_RIDER_TABLE);
        db.execSQL(CREATE_PRODUCT_PREMIUM_TABLE);
        db.execSQL(CREATE_RIDER_PREMIUM_TABLE);
        db.execSQL(CREATE_CORPORATE_AGENTS_TABLE);
        db.execSQL(CREATE_REGION_TABLE);
        db.execSQL(CREATE_BRANCH_TABLE);
        db.execSQL(CREATE_SUB_BRANCH_TABLE);
        db.execSQL(CREATE_PAYMENT_REQUENCY_TABLE);
        db.execSQL(CREATE_PRODUCT_PAYMENT_FREQUENCY_TABLE);
    }

    /**
     * Runs inside a framework transaction, so an exception from any DROP or CREATE rolls back
     * every step and leaves the stored version unchanged. Tables not touched here keep their rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dispatches only on the version the file had before; newVersion is never read, so these
        // steps assume the target is the current DB_VERSION.
        switch (oldVersion) {

            // From version 1: the managers and directors tables are rebuilt, the information
            // officer table is added (left intact if it already exists), the product and product
            // premium rate tables are rebuilt, and then the riders tables are rebuilt.
            case 1:
                //alter the tables
                changeManagersTable(db);
                changeDirectorsTable(db);
                db.execSQL(CREATE_INFORMATION_OFFICER_TABLE);
                changeProductsTable(db);
                changeRidersTable(db);
                break;
            // From version 2 the switch does nothing, and the break leads straight to the riders
            // rebuild below, which is the whole 2-to-3 migration.
            case 2:
                break;
            // Any other oldVersion returns here and skips the riders rebuild, so the schema is
            // left as it is.
            default:
                return;
        }

        // Reached only through the two breaks. For oldVersion 2 this is the only change. For
        // oldVersion 1 the riders and rider premium rate tables are dropped and recreated a second
        // time, which ends with the same empty tables.
        changeRidersTable(db);
    }

    /**
     * Replaces the managers table with the current column layout. All its rows are lost, and the
     * DROP throws if the table is absent.
     */
    private void changeManagersTable(SQLiteDatabase db) {
        String DROP_MANAGERS_TABLE = DROP_TABLE + TABLE_BOARD_OF_MANAGERS;
        db.execSQL(DROP_MANAGERS_TABLE);
        db.execSQL(CREATE_MANAGERS_TABLE);
    }

    /**
     * Same drop-then-create rebuild as the managers table, applied to the directors table; its
     * rows are discarded.
     */
    private void changeDirectorsTable(SQLiteDatabase db) {
        String DROP_DIRECTORS_TABLE = DROP_TABLE + TABLE_BOARD_OF_DIRECTORS;
        db.execSQL(DROP_DIRECTORS_TABLE);
        db.execSQL(CREATE_DIRECTORS_TABLE);
    }

    /**
     * Rebuilds the product table first and the product premium rate table second. Both end up
     * empty, so their content has to be written again by whatever fills them.
     */
    private void changeProductsTable(SQLiteDatabase db) {
        String DROP_PRODUCTS_TABLE = DROP_TABLE + TABLE_PRODUCT;
        db.execSQL(DROP_PRODUCTS_TABLE);
        db.execSQL(CREATE_PRODUCT_TABLE);

        // The premium rate table is rebuilt here as well, so its unique key and columns always
        // match the current CREATE_PRODUCT_PREMIUM_TABLE after an upgrade from version 1.
        String DROP_PREMIUM_RATE_TABLE = DROP_TABLE + TABLE_PRODUCT_PREMIUM_RATES;
        db.execSQL(DROP_PREMIUM_RATE_TABLE);
        db.execSQL(CREATE_PRODUCT_PREMIUM_TABLE);
    }

    /**
     * Drops and recreates the riders table, then does the same for the rider premium rate table.
     * Both are left empty, and the sequence is safe to repeat because each CREATE follows its own
     * DROP.
     */
    private void changeRidersTable(SQLiteDatabase db) {
        String DROP_RIDERS_TABLE = DROP_TABLE + TABLE_RIDERS;
        db.execSQL(DROP_RIDERS_TABLE);
        db.execSQL(CREATE_RIDERS_TABLE);

        // Dropping the table also discards its AUTOINCREMENT counter, so Id values restart after
        // the rebuild.
        String DROP_RIDERS_PREMIUM_RATES_TABLE = DROP_TABLE + TABLE_RIDERS_PREMIUM_RATES;
        db.execSQL(DROP_RIDERS_PREMIUM_RATES_TABLE);
        db.execSQL(CREATE_RIDER_PREMIUM_TABLE);

    }
}
