/*
 * Maps each parse state of Parser.MAV_states to a fixed case number from 1 to 10, stored at that
 * state's ordinal, so a state's number is found by indexing with state.ordinal(). The static
 * initializer fills the table once, when the class is first loaded.
 */
package com.IxbeNex;

class MavStatesSwitchMap
{
    /**
     * Sized from values().length so every ordinal is a valid index; a state not assigned below
     * keeps the default 0.
     */
    static final int[] mavStatesCases = new int[Parser.MAV_states.values().length];


    static
    {

        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest are still filled.
        try
        {
            // Numbers rise in the order written here: UNINIT gets 1, IDLE gets 2, and GOT_CRC1 at
            // the end gets 10.
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_UNINIT
                    .ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_IDLE
                    .ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }


        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_STX
                    .ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_LENGTH
                    .ordinal()] = 4;

        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_SEQ
                    .ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_SYSID
                    .ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_COMPID
                    .ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_MSGID
                    .ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_PAYLOAD
                    .ordinal()] = 9;
        }
        catch (NoSuchFieldError e)
        {
        }

        try
        {
            mavStatesCases[Parser.MAV_states.MAVLINK_PARSE_STATE_GOT_CRC1
                    .ordinal()] = 10;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
