/*
 * Gives subclasses a database handle. The constructor builds a PersistenceDAO from the file name,
 * and the public methods pass the path, the open state, closing and transaction control on to it.
 * Subclasses reach the DAO through getPersistenceDAO().
 */
package com.belnono.libcore.persistence;

/**
 * PersistenceBase class representing the common database operation managers.
 */
public abstract class PersistenceBase
{
    public PersistenceBase(String fileName)
    {
        mName = fileName;
        mPersistenceDAO = new PersistenceDAO(fileName);
    }

    protected PersistenceDAO getPersistenceDAO()
    {
        return mPersistenceDAO;
    }

    public String getName()
    {
        return this.mName;
    }

    public String getFilePath()
    {
        return mPersistenceDAO.getDatabaseFilePath();
    }

    public boolean isOpen()
    {
        return mPersistenceDAO.isDatabaseOpen();
    }

    /**
     * Returns false without calling the DAO when the database is not open; otherwise it returns
     * the DAO's own result.
     */
    public boolean close()
    {
        if (mPersistenceDAO.isDatabaseOpen())
        {
            return mPersistenceDAO.closeDatabase();
        }

        return false;
    }

    /**
     * Transaction calls pass straight through, so pairing begin with commit or rollback is left to
     * the caller.
     */
    public void beginTransaction()
    {
        mPersistenceDAO.beginTransaction();
    }

    public void commitTransaction()
    {
        mPersistenceDAO.commitTransaction();
    }

    public void rollbackTransaction()
    {
        mPersistenceDAO.rollbackTransaction();
    }

    public boolean inTransaction()
    {
        return mPersistenceDAO.inTransaction();
    }

    private String mName;
    private PersistenceDAO mPersistenceDAO;
}
