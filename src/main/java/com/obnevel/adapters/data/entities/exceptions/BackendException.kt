/*
 * Unchecked exception carrying a parsed backend error; its message is describe().
 */
package com.obnevel.adapters.data.entities.exceptions

import com.obnevel.adapters.data.web.entities.BackendErrorModel

internal class BackendException(val errorModel: BackendErrorModel) : RuntimeException(errorModel.describe())
