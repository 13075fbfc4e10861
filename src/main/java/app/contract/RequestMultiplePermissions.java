/*
 * Contract that turns an array of permission names into a permission-request intent, and turns the
 * returned intent into a map from each name to whether it was granted. createIntent stores the
 * array under the permissions extra, and parseResult reads the names and grant codes back and
 * pairs them in order. getSynchronousResult lets a caller skip the request when every permission
 * is already held, and returns the map wrapped in OnBackCallbackCompat.
 */
package app.contract;

import compat.ContextColors;

import android.content.Intent;

import androidx.activity.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import collections.CollectionUtils;
import collections.EmptyMaps;
import collections.MapBuilders;

import maps.MapSizing;

import tuples.ValuePair;

import checks.NullChecks;

public final class RequestMultiplePermissions extends ResultContract {

    @Override
    public final Intent createIntent(j_2 context, Object input) {
        // The input must be a String array; anything else fails this cast with ClassCastException
        // before the null checks run.
        String[] permissions = (String[])input;
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(permissions, "input");
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        NullChecks.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return intent;
    }


    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Map result;
        Map emptyResult = EmptyMaps.EMPTY;
        // -1 is Activity.RESULT_OK; any other code, or a missing intent, yields the empty map.
        if (resultCode == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // If either extra is missing, the result is empty rather than a partial map.
            if (grantResults == null || permissions == null) {
                return emptyResult;
            }

            ArrayList grantedList = new ArrayList<>(grantResults.length);

            for (int grantResult : grantResults) {
                // A grant code of 0 (PackageManager.PERMISSION_GRANTED) becomes true, and every
                // other code becomes false.
                grantedList.add(Boolean.valueOf(grantResult == 0));
            }

            ArrayList permissionList = new ArrayList<>();

            // Null names are dropped but their grant codes are not, so later names shift onto
            // earlier codes: names [A, null, B] with codes [0, -1, 0] yield A→true and B→false.
            for (String permission : permissions) {
                if (permission != null) {
                    permissionList.add(permission);
                }
            }

            // Pair each permission with its grant state, stopping at the shorter list
            Iterator permissionIterator = permissionList.iterator();
            Iterator grantedIterator = grantedList.iterator();
            // The list is pre-sized to the shorter of the two lists, which is also the most pairs
            // the loop below can add.
            ArrayList pairs = new ArrayList<>(Math.min(CollectionUtils.sizeOrDefault(permissionList),
                    CollectionUtils.sizeOrDefault(grantedList)));
            while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                Object permission = permissionIterator.next();
                Object granted = grantedIterator.next();
                pairs.add(new ValuePair(permission, granted));
            }

            result = MapBuilders.pairsToMap(pairs);
        } else {
            result = emptyResult;
        }

        return result;
    }

    @Override
    public final OnBackCallbackCompat getSynchronousResult(j_2 context, Object input) {
        String[] permissions = (String[])input;
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(permissions, "input");
        // An empty request is reported as already satisfied with an empty map, without checking
        // anything.
        if (permissions.length == 0) {

            return new OnBackCallbackCompat(EmptyMaps.EMPTY);
        } else {
            boolean allGranted = true;
            for (String permission : permissions) {
                // Stops at the first permission not held. A null return then tells the caller that
                // no synchronous answer exists and the request must be launched.
                if (ContextColors.checkSelfPermission(context, permission) != 0) {
                    allGranted = false;
                    break;
                }
            }

            if (!allGranted) {
                return null;
            }

            // Sizes the map for the number of names, with a floor of 16. LinkedHashMap keeps input
            // order, and duplicate names collapse into one key.
            int mapCapacity = MapSizing.capacityFor(permissions.length);
            int capacity = mapCapacity < 16 ? 16 : mapCapacity;
            Map grantedMap = new LinkedHashMap<>(capacity);

            for (String element : permissions) {
                grantedMap.put(element, Boolean.TRUE);
            }

            return new OnBackCallbackCompat(grantedMap);
        }
    }
}
