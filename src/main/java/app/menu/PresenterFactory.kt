package app.menu

/**
 * Provider for the divider menu presenter.
 */
object PresenterFactory : () -> DividerMenuPresenter {

    override fun invoke(): DividerMenuPresenter = DividerMenuPresenter()
}
