/*
 * A java.sql.Struct whose methods carry no data: both getAttributes forms return null and
 * getSQLTypeName returns a fixed constant.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class kairos_cci_Struct implements Struct{
    public Object[] getAttributes() throws SQLException{
        return null;
    }
    public Object[] getAttributes(Map map) throws SQLException{
        return null;
    }
    public String getSQLTypeName() throws SQLException{
        return "";
    }
}
